/*
 * Single-method predicate over cloud elements; what a true result means is up to the caller.
 */
package jp.obdarix.cloud.studio.rcp.cloud.filter;

import jp.obdarix.cloud.studio.rcp.cloud.model.CloudElement;

public interface CloudElementFilter {

	boolean filter(CloudElement element);

}
