package com.mivorio.dev623844.app775375;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market240662 {

	/**
	 * Opens the store page named by the sublink resource, picking the Amazon store, an alternate
	 * store or Google Play by device. Each link carries a web fallback.
	 */
	public void runIntent(Context context) {
		Context applicationContext = context.getApplicationContext();
		Resources resources = applicationContext.getResources();
		String sublink = resources.getString(R.string.Market240662_sublink);

		if (DeviceSupport.isAmazonStore()) {
			String id = DeviceSupport.getAmazonAppId(sublink);
			if (id.length() > 0) {
				DeviceSupport.openLink(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (DeviceSupport.isAlternateStore()) {
			String link = DeviceSupport.getAlternateStoreLink(context, sublink);
			// A missing or empty alternate link opens nothing.
			if ((link != null) && (!link.equals(""))) {
				DeviceSupport.openLink(context, link, link);
			}
 		} else {
			String packageLink =
					"market://" + sublink;
			String fallbackLink = sublink;
			// "details?" and "developer?" go under the web store's apps path, "dev?" goes there
			// over https, and anything else goes under the store root. For example, "details?id=x"
			// becomes .../store/apps/details?id=x.
			if (!sublink.startsWith("details?") && !sublink.startsWith("developer?")) {
				if (sublink.startsWith("dev?")) {
					fallbackLink = "https://play.google.com/store/apps/" + sublink;
				} else {
					fallbackLink = "http://play.google.com/store/" + sublink;
				}
			} else {
				fallbackLink = "http://play.google.com/store/apps/" + sublink;
			}

			DeviceSupport.openLink(context, packageLink, fallbackLink);
		}
	}
}
