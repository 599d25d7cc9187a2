/*
 * Holds the one profile model root that views read and fill. It starts as a new instance, so the
 * getter returns a non-null root unless setProfileRoot was given null.
 */
package jp.obdarix.cloud.studio.rcp;

import jp.obdarix.cloud.studio.rcp.profile.ProfileModelRoot;

/**
 * 各ビューの含まれるモデルクラスです。各ビューからは本モデルクラスのリファレンスを取得し各ビューの内容をセットします。<br/>
 *
 */
public class RootModel {

	private ProfileModelRoot profileRoot = new ProfileModelRoot();

	public ProfileModelRoot getProfileRoot() {
		return profileRoot;
	}

	public void setProfileRoot(ProfileModelRoot profileRoot) {
		this.profileRoot = profileRoot;
	}
}
