/*
 * Comparator for cloud elements that ranks every pair as equal, so a stable sort such as
 * Collections.sort keeps the input order.
 */
package jp.obdarix.cloud.studio.rcp.cloud.filter;

import java.util.Comparator;

import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;

public class CloudElementSorter implements Comparator<CloudElement> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compare(CloudElement o1, CloudElement o2) {
		return 0;
	}

}
