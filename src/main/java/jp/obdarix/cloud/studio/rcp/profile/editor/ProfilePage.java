/*
 * Builds a three-section form of text fields for a profile's name, service URLs, keys and
 * certificate file paths, and keeps them in step with a ProfileModel. createFormContent lays out
 * the widgets, then calls init, which fills the fields from the model, attaches ModifyHandlers
 * keyed by model property name, and registers the page as a model listener. Any property change
 * re-runs bind over all eight fields, and dispose removes the listener. setModel must be called
 * before the form content is created.
 */
package jp.obdarix.cloud.studio.rcp.profile.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.FileSelectionHandler;
import jp.obdarix.cloud.studio.rcp.ModifyHandler;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class ProfilePage extends FormPage implements PropertyChangeListener {

	private Text nameText;

	private Text ec2Text;

	private Text s3Text;

	private Text accessKeyText;

	private Text secretKeyText;

	private Text cloudcertText;

	private Text x509Text;

	private Text pkText;

	/**
	 * Must be non-null by the time createFormContent runs, since bind and hookHandler dereference
	 * it.
	 */
	private ProfileModel model;

	public ProfilePage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		final FormToolkit toolkit = managedForm.getToolkit();
		form.setText("Profile");
		form.setImage(Activator.getImage("profile"));
		form.setBackgroundImage(Activator.getImage("background"));
		// A one-column grid, so the three sections stack vertically and each fills the width.
		form.getBody().setLayout(new GridLayout());
		

		Section basicSection = toolkit.createSection(form.getBody(), Section.TITLE_BAR | Section.DESCRIPTION);
		basicSection.setText("基本設定");
		
		basicSection.setDescription("基本設定には名前、クラウドサービスへの接続設定があります。");
		basicSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite basicComposite = toolkit.createComposite(basicSection);
		// The two columns pair each label with its field, and FILL_HORIZONTAL lets the field take
		// the remaining width.
		final GridLayout basicLayout = new GridLayout(2, false);
		basicComposite.setLayout(basicLayout);

		// The & in a label makes the following letter its mnemonic.
		toolkit.createLabel(basicComposite, "*名前(&N) :");
		nameText = toolkit.createText(basicComposite, "");
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "*EC2 URL(&E) :");
		ec2Text = toolkit.createText(basicComposite, "");
		ec2Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "*S3 URL(&S) :");
		s3Text = toolkit.createText(basicComposite, "");
		s3Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		basicSection.setClient(basicComposite);

		Section authSection = toolkit.createSection(form.getBody(), Section.TITLE_BAR | Section.DESCRIPTION);
		authSection.setText("認証");
		
		authSection.setDescription("認証設定にはアクセスキー、シークレットキーを設定します。");
		authSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite authComposite = toolkit.createComposite(authSection);
		final GridLayout authLayout = new GridLayout(2, false);
		authComposite.setLayout(authLayout);

		toolkit.createLabel(authComposite, "*Access Key(&A) :");
		accessKeyText = toolkit.createText(authComposite, "");
		accessKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		toolkit.createLabel(authComposite, "*Secret Key(&c) :");
		secretKeyText = toolkit.createText(authComposite, "");
		secretKeyText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));


		authSection.setClient(authComposite);
		
		
		Section x509Section = toolkit.createSection(form.getBody(), Section.TITLE_BAR | Section.DESCRIPTION);
		x509Section.setText("X509証明書");
		x509Section.setDescription("イメージファイルの暗号化、復号化のためにクラウド証明書、X509証明書、秘密鍵を設定します。");
		x509Section.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite x509Composite = toolkit.createComposite(x509Section);
		// This section has three columns: a label, a path field, and a "..." button whose
		// FileSelectionHandler is given that field.
		final GridLayout x509Layout = new GridLayout(3, false);
		x509Composite.setLayout(x509Layout);

		toolkit.createLabel(x509Composite, "クラウド証明書(&C) :");
		cloudcertText = toolkit.createText(x509Composite, "");
		cloudcertText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button ccButton = toolkit.createButton(x509Composite, "...", SWT.PUSH);
		ccButton.addSelectionListener(new FileSelectionHandler(cloudcertText));
		
		toolkit.createLabel(x509Composite, "X509証明書(&X) :");
		x509Text = toolkit.createText(x509Composite, "");
		x509Text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button xButton = toolkit.createButton(x509Composite, "...", SWT.PUSH);
		xButton.addSelectionListener(new FileSelectionHandler(x509Text));
		
		toolkit.createLabel(x509Composite, "秘密鍵(&p) :");
		pkText = toolkit.createText(x509Composite, "");
		pkText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button pkButton = toolkit.createButton(x509Composite, "...", SWT.PUSH);
		pkButton.addSelectionListener(new FileSelectionHandler(pkText));

		x509Section.setClient(x509Composite);

		// This runs last because bind and hookHandler need every Text field created above.
		init();
	}

	private void init() {
		// Filling the fields before the handlers are attached keeps the initial setText calls from
		// reaching the modify listeners on the file fields.
		bind();
		hookHandler();
		model.addListener(this);
	}

	private void hookHandler() {
		// Each typed field gets one handler for default selection, which SWT sends on Enter in a
		// single-line Text, and another for focus events. The string names the model property.
		nameText.addSelectionListener(new ModifyHandler(model, "name"));
		nameText.addFocusListener(new ModifyHandler(model, "name"));

		ec2Text.addSelectionListener(new ModifyHandler(model, "ec2Url"));
		ec2Text.addFocusListener(new ModifyHandler(model, "ec2Url"));

		s3Text.addSelectionListener(new ModifyHandler(model, "s3Url"));
		s3Text.addFocusListener(new ModifyHandler(model, "s3Url"));

		accessKeyText.addSelectionListener(new ModifyHandler(model, "accessKey"));
		accessKeyText.addFocusListener(new ModifyHandler(model, "accessKey"));
		
		secretKeyText.addSelectionListener(new ModifyHandler(model, "secretKey"));
		secretKeyText.addFocusListener(new ModifyHandler(model, "secretKey"));

		// The file-path fields use modify listeners instead, so every text change reaches the
		// handler, including a setText from bind.
		cloudcertText.addModifyListener(new ModifyHandler(model, "cloudCert"));
		
		x509Text.addModifyListener(new ModifyHandler(model, "x509cert"));
		
		pkText.addModifyListener(new ModifyHandler(model, "x509pk"));

	}

	private void bind() {
		update(nameText, model.getName());
		update(ec2Text, model.getEc2Url());
		update(s3Text, model.getS3Url());
		update(accessKeyText, model.getAccessKey());
		update(secretKeyText, model.getSecretKey());
		update(cloudcertText, model.getCloudCert());
		update(x509Text, model.getX509cert());
		update(pkText, model.getX509pk());
	}

	private void update(Text text, String value) {
		// setText fires modify events, and bind re-runs on every model change, so fields whose
		// text already matches are left alone. A null value never equals the current text, so it
		// falls through and clears the field. For example, null on a field already showing ""
		// still calls setText("").
		if (text.getText().equals(value)) {
			return;
		}
		if (value == null) {
			text.setText("");
		} else {
			text.setText(value);
		}
	}

	/**
	 * ProfileEditor.addPages calls this before the page is added.
	 */
	public void setModel(ProfileModel model) {
		this.model = model;
	}

	@Override
	public void dispose() {
		super.dispose();
		// Detaching stops the model from calling bind on this page's disposed widgets.
		model.removeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// This ignores which property changed and refreshes all eight fields. update skips the
		// fields whose text already matches.
		bind();
	}

}
