/*
 * Owns the list of profiles. addProfile and removeProfile keep each profile's root link in step
 * with its membership in the list.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import java.util.ArrayList;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;
import jp.obdarix.cloud.studio.rcp.model.IContainer;

import net.arnx.jsonic.JSONHint;

public class ProfileModelRoot extends AbstractModel implements IContainer {

	private List<ProfileModel> profiles = new ArrayList<ProfileModel>();

	public ProfileModelRoot() {

	}

	public void addProfile(ProfileModel model) {
		profiles.add(model);
		model.setRoot(this);
	}

	/**
	 * Returns the live list, whereas getContents hands viewers a copy that later adds or removes
	 * do not change.
	 */
	public List<ProfileModel> getProfiles() {
		return profiles;
	}

	public void setProfiles(List<ProfileModel> profiles) {
		this.profiles = profiles;
	}

	@JSONHint(ignore = true)
	public List<Object> getContents() {
		return new ArrayList<Object>(this.profiles);
	}

	/**
	 * List.remove compares with equals and drops only the first match.
	 */
	public void removeProfile(ProfileModel model) {
		profiles.remove(model);
		model.setRoot(null);
	}

}
