/*
 * The second wizard page, which collects the cloud certificate, X.509 certificate and private key
 * entries. Each row is a label, a text field and a "..." button whose FileSelectionHandler is
 * bound to that row's text field. The three getters return the fields' current text for
 * NewProfileWizard.performFinish.
 */
package jp.obdarix.cloud.studio.rcp.profile.dialog;

import jp.obdarix.cloud.studio.rcp.FileSelectionHandler;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class X509SettingWizardPage extends WizardPage {

	private Text certText;
	private Text x509Text;
	private Text pkText;

	protected X509SettingWizardPage(String pageName) {
		super(pageName);
		setTitle("X509認証設定");
		setDescription("X509認証鍵はイメージファイルの暗号化、復号化に必要となります。");
	}

	public void createControl(Composite parent) {
		Composite root = new Composite(parent, SWT.NONE);
		// Three columns match the label, field and button that each create method adds, so each
		// call fills exactly one row.
		root.setLayout(new GridLayout(3, false));

		createCloudCertField(root);
		createX509Field(root);
		createPrivateKeyField(root);
		this.setControl(root);
	}

	private void createCloudCertField(Composite root) {
		Label certLabel = new Label(root, SWT.NONE);
		certLabel.setText("クラウド証明書ファイル:");

		certText = new Text(root, SWT.BORDER);
		// FILL_HORIZONTAL stretches the field across the middle column, and all three rows use
		// this same layout.
		certText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button button = new Button(root, SWT.PUSH);
		button.setText("...");
		button.addSelectionListener(new FileSelectionHandler(certText));
	}

	private void createX509Field(Composite root) {
		Label x509Label = new Label(root, SWT.NONE);
		x509Label.setText("X509証明書ファイル:");

		x509Text = new Text(root, SWT.BORDER);
		x509Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button button = new Button(root, SWT.PUSH);
		button.setText("...");
		button.addSelectionListener(new FileSelectionHandler(x509Text));
	}

	private void createPrivateKeyField(Composite root) {
		Label pkLabel = new Label(root, SWT.NONE);
		pkLabel.setText("秘密鍵ファイル:");

		pkText = new Text(root, SWT.BORDER);
		pkText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button button = new Button(root, SWT.PUSH);
		button.setText("...");
		button.addSelectionListener(new FileSelectionHandler(pkText));
	}

	/**
	 * The getters need createControl to have run. Wizard.createPageControls builds every page up
	 * front, so performFinish can read this page even if the user never opened it.
	 */
	protected String getCloudCert() {
		return this.certText.getText();
	}

	protected String getX509Cert() {
		return this.x509Text.getText();
	}

	protected String getPrivateKey() {
		return this.pkText.getText();
	}

}
