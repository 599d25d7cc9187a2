/*
 * Plain record of a volume: a fixed id, plus size and state, both kept as strings.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * ボリューム
 */
public class Volume {

	private final String id;
	private String size;
	private String state;

	public Volume(String id) {
		this.id = id;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setState(String state) {
		this.state = state;
	}
}
