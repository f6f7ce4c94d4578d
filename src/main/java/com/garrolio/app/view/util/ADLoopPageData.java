/*
 * Supplies the advertisements a rotating banner shows, in display order.
 */
package com.garrolio.app.view.util;

import java.util.List;

public interface ADLoopPageData {
	List<Advertising> loopPageData();
}
