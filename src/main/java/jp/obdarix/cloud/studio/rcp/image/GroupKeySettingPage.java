/*
 * Wizard page on which the user picks a key pair and a security group for a launch, from lists
 * supplied to the constructor. Each list feeds a ListViewer that shows the key name or the group
 * name. LaunchWizard reads the choices through getKeyPairInfo and getGroupDescription, which use
 * the viewers and so work only after createControl has run. Neither choice is required, so both
 * getters can return null.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.KeyPairInfo;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class GroupKeySettingPage extends WizardPage {

	private final List<GroupDescription> groups;
	private final List<KeyPairInfo> keypairs;
	private ListViewer keypairViewer;
	private ListViewer groupViewer;

	protected GroupKeySettingPage(List<KeyPairInfo> keypairs,List<GroupDescription> groups) {
		super("キーペア、グループの設定");
		setTitle("キーペア、グループの設定");
		setDescription("起動する際に利用するキーペア、セキュリティグループを選択してください。");
		this.keypairs = keypairs;
		this.groups = groups;
	}

	@Override
	public void createControl(Composite parent) {
		Composite root = new Composite(parent,SWT.NULL);
		// Two columns: a caption label on the left and its list on the right.
		root.setLayout(new GridLayout(2,false));

		Label keypair = new Label(root,SWT.NULL);
		keypair.setText("キーペア:");

		// The default ListViewer style allows several selected items, but the getters read only
		// the first.
		keypairViewer = new ListViewer(root);
		org.eclipse.swt.widgets.List list =keypairViewer.getList();
		list.setLayoutData(new GridData(GridData.FILL_BOTH));
		keypairViewer.setContentProvider(new ArrayContentProvider());
		keypairViewer.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if(element instanceof KeyPairInfo){
					KeyPairInfo info = (KeyPairInfo)element;
					return info.getKeyName();
				}
				// Elements of any other type fall back to LabelProvider's toString-based text.
				return super.getText(element);
			}
		});
		keypairViewer.setInput(keypairs);

		Label group = new Label(root,SWT.NULL);
		group.setText("セキュリティグループ:");

		groupViewer = new ListViewer(root);
		org.eclipse.swt.widgets.List glist =groupViewer.getList();
		glist.setLayoutData(new GridData(GridData.FILL_BOTH));
		groupViewer.setContentProvider(new ArrayContentProvider());
		groupViewer.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if(element instanceof GroupDescription){
					GroupDescription info = (GroupDescription)element;
					return info.getName();
				}
				return super.getText(element);
			}
		});
		groupViewer.setInput(groups);

		setControl(root);

	}

	/**
	 * Returns the first selected key pair, or null when nothing is selected, because
	 * getFirstElement returns null for an empty selection.
	 */
	public KeyPairInfo getKeyPairInfo(){
		ISelection selection = keypairViewer.getSelection();
		if(selection instanceof IStructuredSelection){
			IStructuredSelection ss = (IStructuredSelection)selection;
			return (KeyPairInfo) ss.getFirstElement();
		}
		return null;
	}

	public GroupDescription getGroupDescription(){
		ISelection selection = groupViewer.getSelection();
		if(selection instanceof IStructuredSelection){
			IStructuredSelection ss = (IStructuredSelection)selection;
			return (GroupDescription) ss.getFirstElement();
		}
		return null;
	}
}
