/*
 * Contract for models that expose child objects, with getContents left out of JSON serialization.
 */
package jp.obdarix.cloud.studio.rcp.model;

import java.util.List;

import net.arnx.jsonic.JSONHint;

public interface IContainer {

	@JSONHint(ignore = true)
	public List<Object> getContents();

}
