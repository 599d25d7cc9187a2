/*
 * Lists the profile's Elastic IP addresses in a two-column table on a form page, with allocate and
 * release available as toolbar actions and as buttons. createFormContent first calls fillToolbar,
 * which builds both actions from the active editor's ProfileModel and registers this page as their
 * listener. It then wires the table so that the selected row's public IP goes to the release
 * action. When an action reports a change, propertyChange replaces the table input with the
 * event's new list. setAddresses must be called before the content is created, because the initial
 * input is read only in createFormContent.
 */
package jp.obdarix.cloud.studio.rcp.elasticip;

import com.xerox.amazonws.ec2.AddressInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.action.AllocateAddressAction;
import jp.obdarix.cloud.studio.rcp.action.ReleaseAddressAction;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class AddressPage extends FormPage implements PropertyChangeListener {

	/**
	 * Initial list for the table. It may be null (ElasticIpEditor leaves it unset when the lookup
	 * fails), and ArrayContentProvider then shows no rows.
	 */
	private List<AddressInfo> addresses;
	private AllocateAddressAction allocateAddressAction;
	private ReleaseAddressAction releaseAddressAction;
	private TableViewer viewer;
	private Button releaseButton;
	private Button allocateButton;

	public AddressPage(FormEditor editor,String id, String title) {
		super(editor,id, title);
	}

	public void setAddresses(List<AddressInfo> addresses) {
		this.addresses = addresses;
	}

	/**
	 * Column 0 shows the address icon and the public IP, column 1 the instance ID; any other
	 * column or element type gets null.
	 */
	class AddressLabelProvider extends LabelProvider implements ITableLabelProvider  {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			if(element instanceof AddressInfo){
				switch(columnIndex){
				case 0:
					return Activator.getImage("address");
				}
			}
			return null;
		}
		@Override
		public String getColumnText(Object element, int columnIndex) {
			if(element instanceof AddressInfo){
				AddressInfo info = (AddressInfo)element;
				switch(columnIndex){
				case 0:
					return info.getPublicIp();
				case 1:
					return info.getInstanceId();
				}
			}
			return null;
		}
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();
		form.setText("Address");
		form.setImage(Activator.getImage("address"));
		form.setBackgroundImage(Activator.getImage("background"));
		form.getBody().setLayout(new GridLayout());

		// fillToolbar must run before the listeners below are attached, since they call the
		// actions it creates.
		IToolBarManager manager = form.getToolBarManager();
		fillToolbar(manager);
		manager.update(true);

		Section addressSection = toolkit.createSection(form.getBody(),
				Section.DESCRIPTION | Section.TITLE_BAR | Section.TWISTIE | Section.EXPANDED);
		addressSection.setText("アドレス情報");
		addressSection.setDescription("パブリックIPの確保やリリースを行います。");
		addressSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite addressComposite = toolkit.createComposite(addressSection);
		addressComposite.setLayout(new GridLayout(2,false));

		Table table = toolkit.createTable(addressComposite,SWT.NONE);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		// One column for each column of the label provider: the public IP and its instance ID.
		new TableColumn(table, SWT.NONE).setWidth(200);
		new TableColumn(table, SWT.NONE).setWidth(200);

		viewer = new TableViewer(table);
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.setLabelProvider(new AddressLabelProvider());
		viewer.setInput(addresses);
		// Selecting a row tells the release action which public IP to release and enables the
		// Release button. An empty selection, as after a release reloads the table, clears both.
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// getFirstElement returns null on an empty selection, which takes the else branch.
				IStructuredSelection selection =(IStructuredSelection) viewer.getSelection();
				AddressInfo info = (AddressInfo)selection.getFirstElement();
				if(info != null){
					releaseAddressAction.setPublicIp(info.getPublicIp());
					releaseButton.setEnabled(true);
					// Re-reads the toolbar contributions now that the release action has an IP.
					manager.update(true);
				}else{
					releaseAddressAction.setPublicIp(null);
					releaseButton.setEnabled(false);
				}
			}
		});


		Composite buttons = toolkit.createComposite(addressComposite);
		buttons.setLayout(new RowLayout(SWT.VERTICAL));
		allocateButton = toolkit.createButton(buttons, "確保", SWT.NONE);
		allocateButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				allocateAddressAction.run();
			}
		});

		releaseButton = toolkit.createButton(buttons, "リリース", SWT.NONE);
		releaseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				releaseAddressAction.run();
			}
		});
		// Release stays disabled until a row is selected.
		releaseButton.setEnabled(false);

		addressSection.setClient(addressComposite);
		form.pack();
	}

	@Override
	public void dispose() {
		super.dispose();
	}



	/**
	 * Reads the profile through the active editor's getAdapter, so this page's own ElasticIpEditor
	 * must be the active editor when its content is built. Each action gets its own config from
	 * toEc2Config.
	 */
	private void fillToolbar(IToolBarManager manager) {
		IWorkbenchPage page =  PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ProfileModel model = page.getActiveEditor().getAdapter(ProfileModel.class);

		allocateAddressAction = new AllocateAddressAction(model.toEc2Config());
		allocateAddressAction.setListener(this);
		releaseAddressAction = new ReleaseAddressAction(model.toEc2Config());
		releaseAddressAction.setListener(this);
		manager.add(allocateAddressAction);
		manager.add(releaseAddressAction);

	}

	/**
	 * The actions are expected to pass the refreshed List<AddressInfo> as the event's new value;
	 * the unchecked cast relies on that.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		List<AddressInfo> newValue =  (List<AddressInfo>) event.getNewValue();
		viewer.setInput(newValue);
	}

}
