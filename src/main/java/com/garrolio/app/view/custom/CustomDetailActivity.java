/*
 * Inherits all behaviour from ProductDetailActivity, as a distinct screen class that intents can
 * name.
 */
package com.garrolio.app.view.custom;

import com.garrolio.app.view.product.ProductDetailActivity;

public class CustomDetailActivity extends ProductDetailActivity {
}
