/*
 * Builds the form page that shows one EC2 instance and lets the user start, stop, terminate or
 * reboot it. The editor fills the page through setElement and setDescription. createFormContent
 * then creates the four actions, finds the matching instance in the reservation, and lays out
 * status, basic and network sections. After that the page listens to the InstanceElement: on every
 * property change it rewrites the state and address fields and enables or disables the actions by
 * state. Hyperlinks open the image editor or the Elastic IP editor, using the profile taken from
 * the active editor.
 */
package jp.obdarix.cloud.studio.rcp.instance;

import com.xerox.amazonws.ec2.ImageDescription;
import com.xerox.amazonws.ec2.ReservationDescription;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.action.RebootInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.StartInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.StopInstanceAction;
import jp.obdarix.cloud.studio.rcp.action.TerminateInstanceAction;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditor;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditorInput;
import jp.obdarix.cloud.studio.rcp.image.editor.ImageEditor;
import jp.obdarix.cloud.studio.rcp.image.editor.ImageEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class InstancePage extends FormPage implements PropertyChangeListener {

	private ReservationDescription description;
	private InstanceElement element;
	/**
	 * The entry in description whose ID matches element; it stays null when nothing matches, and
	 * then only an error label is built.
	 */
	private ReservationDescription.Instance inst;
	/**
	 * Created in fillToolbar and shared by the toolbar and the buttons, so both run the same
	 * action objects and follow the same enabled state.
	 */
	private TerminateInstanceAction terminateAction;
	private StartInstanceAction startAction;
	private StopInstanceAction pauseAction;
	private RebootInstanceAction rebootAction;
	/**
	 * Kept so propertyChange can rewrite these widgets; they are created only when a matching
	 * instance was found.
	 */
	private Label status;
	private Text publicDns;
	private Text publicIp;
	private Text privateDns;
	private Text privateIp;

	public void setDescription(ReservationDescription description) {
		this.description = description;
	}

	public void setElement(InstanceElement element) {
		this.element = element;
	}

	public InstancePage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();
		form.setText("Instance");
		form.setImage(Activator.getImage("computer"));
		form.setBackgroundImage(Activator.getImage("background"));
		form.getBody().setLayout(new GridLayout());

		IToolBarManager manager = form.getToolBarManager();
		// The toolbar is filled first because it creates the actions that createButtons and
		// changeButtonStatus use; it is filled even when the instance lookup below fails.
		fillToolbar(manager);
		manager.update(true);

		// A null description means the editor's reservation lookup failed.
		if (description != null) {
			List<ReservationDescription.Instance> instances = description.getInstances();
			// The loop has no break, so if several entries share the ID, the last one wins.
			for (ReservationDescription.Instance instance : instances) {
				if (instance.getInstanceId().equals(element.getId())) {
					inst = instance;
				}
			}
		}
		// Returning here registers no listener and leaves status and the address fields null.
		if (inst == null) {
			toolkit.createLabel(form.getBody(),
					"インスタンスIDが不正なため、情報を表示できません");
			return;
		}

		Section stateSection = toolkit.createSection(form.getBody(),
				Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED
						| Section.TWISTIE);
		stateSection.setText("ステータス情報");
		stateSection.setDescription("インスタンスの起動停止の状態や変更アクションです。");
		stateSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite stateComposite = toolkit.createComposite(stateSection);
		stateComposite.setLayout(new GridLayout(2, false));
		toolkit.createLabel(stateComposite, "ステータス :");
		status = toolkit.createLabel(stateComposite, inst.getState());
		status.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The buttons sit in a group that spans both columns of the status grid.
		Group composite = new Group(stateComposite, SWT.NONE);
		toolkit.adapt(composite);
		composite.setText("ステータス変更");
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		composite.setLayoutData(data);
		composite.setLayout(new RowLayout());
		createButtons(toolkit, composite);
		stateSection.setClient(stateComposite);

		Section basicSection = toolkit.createSection(form.getBody(),
				Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED
						| Section.TWISTIE);
		basicSection.setText("インスタンス情報");
		basicSection.setDescription("インスタンスIDやイメージIDなどの基本情報です。");
		basicSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite basicComposite = toolkit.createComposite(basicSection);
		basicComposite.setLayout(new GridLayout(2, false));
		toolkit.createLabel(basicComposite, "Reservation ID :");
		// description is non-null here, because inst can only have been found inside it.
		Label label = toolkit.createLabel(basicComposite, description
				.getReservationId());
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(basicComposite, "インスタンスID :");
		label = toolkit.createLabel(basicComposite, inst.getInstanceId());
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(basicComposite, "インスタンスタイプ :");
		label = toolkit.createLabel(basicComposite, inst.getInstanceType()
				.name());
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "イメージID :");
		Hyperlink imageLink = toolkit.createHyperlink(basicComposite, inst
				.getImageId(), SWT.NULL);
		// The image details are fetched when the link is clicked, not when the page is built. The
		// profile comes from whichever editor is active at that moment.
		imageLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				IWorkbenchPage page = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage();
				ProfileModel model = page.getActiveEditor()
						.getAdapter(ProfileModel.class);

				try {
					TypicaWrapper wrapper = new TypicaWrapper();
					ImageDescription image = wrapper.getImage(model
							.toEc2Config(), inst.getImageId());
					ImageEditorInput input = new ImageEditorInput(model, image);
					page.openEditor(input, ImageEditor.EDITOR_ID);
				} catch (ConnectionException e1) {
					// A connection failure is logged and no image editor opens.
					Activator.warn("イメージの詳細情報取得に失敗.", e1);
				} catch (PartInitException e2) {
					e2.printStackTrace();
				}
			}
		});

		toolkit.createLabel(basicComposite, "起動時間:");
		// A missing launch time still gets an empty label, so every row of the two-column grid
		// keeps its label and value cells.
		if (inst.getLaunchTime() != null) {
			// Formats the time in the default locale's date-time style.
			DateFormat format = SimpleDateFormat.getDateTimeInstance();
			label = toolkit.createLabel(basicComposite, format.format(inst
					.getLaunchTime().getTime()));
		} else {
			label = toolkit.createLabel(basicComposite, "");
		}
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		basicSection.setClient(basicComposite);

		Section addressSection = toolkit.createSection(form.getBody(),
				Section.TITLE_BAR | Section.DESCRIPTION | Section.EXPANDED
						| Section.TWISTIE);
		addressSection.setText("ネットワーク情報");
		addressSection.setDescription("インスタンスにアクセスするためのネットワーク情報です。");
		addressSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite addressComposite = toolkit.createComposite(addressSection);
		addressComposite.setLayout(new GridLayout(2, false));

		toolkit.createLabel(addressComposite, "パブリックDNS :");
		// The addresses use read-only text fields rather than labels, so they can be selected and
		// copied, and propertyChange can replace them.
		publicDns = toolkit.createText(addressComposite, inst.getDnsName(),
				SWT.READ_ONLY);
		publicDns.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(addressComposite, "パブリックIP :");
		publicIp = toolkit.createText(addressComposite,
				inst.getIpAddress(), SWT.READ_ONLY);
		publicIp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(addressComposite, "プライベートDNS :");
		privateDns = toolkit.createText(addressComposite, inst
				.getPrivateDnsName(), SWT.READ_ONLY);
		privateDns.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(addressComposite, "プライベートIP :");
		privateIp = toolkit.createText(addressComposite, inst
				.getPrivateIpAddress(), SWT.READ_ONLY);
		privateIp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The link has no label beside it, so it takes the left cell of a new grid row.
		Hyperlink addressLink = toolkit.createHyperlink(addressComposite,
				"パブリックアドレスを編集する...", SWT.NULL);
		addressSection.setClient(addressComposite);
		addressLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				IWorkbenchPage page = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage();
				ProfileModel model = page.getActiveEditor()
						.getAdapter(ProfileModel.class);

				try {
					// The Elastic IP editor opens for the whole profile, not for this instance.
					ElasticIpEditorInput input = new ElasticIpEditorInput(model);
					page.openEditor(input, ElasticIpEditor.EDITOR_ID);
				} catch (PartInitException e2) {
					e2.printStackTrace();
				}
			}
		});

		// The listener is registered only after every widget exists, because propertyChange writes
		// to all of them.
		element.addListener(this);
		// Sets the first enabled state from the element's current state.
		changeButtonStatus();
		form.pack();
	}

	/**
	 * Unregistering from element stops property changes from calling into disposed widgets.
	 */
	@Override
	public void dispose() {
		super.dispose();
		element.removeListener(this);
	}

	/**
	 * Each button only runs the matching action made in fillToolbar; the 一時停止 button runs
	 * pauseAction, a StopInstanceAction, and the 停止 button runs terminateAction.
	 */
	private void createButtons(FormToolkit toolkit, Group composite) {
		Button startButton = toolkit.createButton(composite, "開始", SWT.NONE);
		startButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				startAction.run();
			}
		});
		Button pauseButton = toolkit.createButton(composite, "一時停止",
				SWT.NONE);
		pauseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				pauseAction.run();
			}
		});
		Button stopButton = toolkit.createButton(composite, "停止", SWT.NONE);
		stopButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				terminateAction.run();
			}
		});
		Button rebootButton = toolkit.createButton(composite, "再起動", SWT.NONE);
		rebootButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				rebootAction.run();
			}
		});
	}

	/**
	 * Reads the profile through the active editor's ProfileModel adapter, which InstanceEditor
	 * answers with its own profile. Each action is built from that profile's EC2 config and the
	 * element's ID.
	 */
	private void fillToolbar(IToolBarManager manager) {
		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		ProfileModel model = page.getActiveEditor().getAdapter(
				ProfileModel.class);

		terminateAction = new TerminateInstanceAction(model.toEc2Config(),
				element.getId());
		startAction = new StartInstanceAction(model.toEc2Config(),
				element.getId());
		pauseAction = new StopInstanceAction(model.toEc2Config(),
				element.getId());
		rebootAction = new RebootInstanceAction(model.toEc2Config(), element
				.getId());
		// The toolbar order matches the button order: start, pause, terminate, reboot.
		manager.add(startAction);
		manager.add(pauseAction);
		manager.add(terminateAction);
		manager.add(rebootAction);
	}

	/**
	 * Ignores which property changed and rereads every field from element, so any single event
	 * refreshes the whole display.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		status.setText(element.getState());
		privateDns.setText(element.getPrivateDns());
		publicDns.setText(element.getPublicDns());
		privateIp.setText(element.getPrivateIp());
		publicIp.setText(element.getPublicIp());
		changeButtonStatus();
	}

	/**
	 * A state of terminated or shutting-down disables all four actions. Any other state, for
	 * example running or stopped, enables all four, including start on an instance that is already
	 * running.
	 */
	private void changeButtonStatus() {
		// 終了済み・終了処理中のインスタンスは操作不可
		if ("terminated".equals(element.getState())) {
			startAction.setEnabled(false);
			pauseAction.setEnabled(false);
			terminateAction.setEnabled(false);
			rebootAction.setEnabled(false);
		} else if ("shutting-down".equals(element.getState())) {
			startAction.setEnabled(false);
			pauseAction.setEnabled(false);
			terminateAction.setEnabled(false);
			rebootAction.setEnabled(false);
		} else {
			startAction.setEnabled(true);
			pauseAction.setEnabled(true);
			terminateAction.setEnabled(true);
			rebootAction.setEnabled(true);
		}
	}

}
