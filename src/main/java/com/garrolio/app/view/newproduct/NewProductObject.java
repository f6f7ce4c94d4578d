/*
 * A product row type with no members of its own; Gson fills the inherited fields.
 */
package com.garrolio.app.view.newproduct;

import com.garrolio.app.view.product.ProductObject;

public class NewProductObject extends ProductObject {
}
