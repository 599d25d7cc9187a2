/*
 * A two-page wizard that collects connection fields on the first page and X.509 entries on the
 * second. performFinish copies the text from both pages into a new ProfileModel, and callers read
 * that model through getProfile after the dialog closes with OK.
 */
package jp.obdarix.cloud.studio.rcp.profile.dialog;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.wizard.Wizard;

public class NewProfileWizard extends Wizard {

	private NewProfileWizardPage basePage;
	private X509SettingWizardPage x509Page;
	private ProfileModel model;

	public NewProfileWizard() {
		setWindowTitle("プロファイル作成");
		this.setDefaultPageImageDescriptor(Activator
				.getDescriptor("wizard.profile"));

	}

	public void addPages() {

		basePage = new NewProfileWizardPage("newProfile");
		this.addPage(basePage);

		x509Page = new X509SettingWizardPage("x509setting");
		this.addPage(x509Page);
	}

	/**
	 * Always returns true without any validation, so blank fields become empty strings. The model
	 * has no root until the caller adds it to one.
	 */
	@Override
	public boolean performFinish() {

		model = new ProfileModel();
		model.setName(basePage.getProfileName());
		model.setEc2Url(basePage.getUrl());
		model.setS3Url(basePage.getS3Url());
		model.setAccessKey(basePage.getAccessKey());
		model.setSecretKey(basePage.getSecretKey());

		model.setCloudCert(x509Page.getCloudCert());
		model.setX509cert(x509Page.getX509Cert());
		model.setX509pk(x509Page.getPrivateKey());

		return true;
	}

	public ProfileModel getProfile() {
		return model;
	}

}
