/*
 * Read-only form page for a single machine image. Before the page is added, the editor sets the
 * image description and the launch-permission result. createFormContent then builds three
 * expanded, collapsible sections from them: basic image data as label and text rows, device data,
 * and a tree of launch-permission entries filled by the two nested providers. Kernel and RAMDISK
 * rows appear only for images of type "machine", and missing device values show as empty text.
 */
package jp.obdarix.cloud.studio.rcp.image.editor;

import com.xerox.amazonws.ec2.DescribeImageAttributeResult;
import com.xerox.amazonws.ec2.ImageDescription;
import com.xerox.amazonws.ec2.ImageListAttribute;
import com.xerox.amazonws.ec2.ImageListAttributeItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Set;

import jp.obdarix.cloud.studio.rcp.Activator;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class ImagePage extends FormPage implements PropertyChangeListener {

	/**
	 * The image shown on the page. setModel must be called before the form content is created,
	 * because every basic row reads from it.
	 */
	private ImageDescription model;

	/**
	 * May be null when the permission lookup failed; the tree is then left without input.
	 */
	private DescribeImageAttributeResult launchPermition;

	/**
	 * Labels each permission entry with its value and the "profile" icon; any other element falls
	 * back to the default LabelProvider text and image.
	 */
	class LaunchPermitionLabelProvider extends LabelProvider {

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
		 */
		@Override
		public String getText(Object element) {
			if (element instanceof ImageListAttributeItem) {
				final ImageListAttributeItem item = (ImageListAttributeItem) element;
				return item.getValue();
			}

			return super.getText(element);
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
		 */
		@Override
		public Image getImage(Object element) {
			if (element instanceof ImageListAttributeItem) {
				return Activator.getImage("profile");
			}

			return super.getImage(element);
		}
	}

	/**
	 * Treats a Set of ImageListAttributeItem as the whole tree. The set supplies the top-level
	 * rows, and the items themselves are leaves, so the tree is one level deep.
	 */
	class LaunchPermitionContentProvider implements ITreeContentProvider {

		/*
		 * (非 Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {

		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse
		 * .jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java
		 * .lang.Object)
		 */
		public Object[] getElements(Object inputElement) {
			// The viewer input is the Set itself, so the root rows are the same array that
			// getChildren returns for it.
			return getChildren(inputElement);
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang
		 * .Object)
		 */
		@SuppressWarnings("unchecked")
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof Set) {
				final Set<ImageListAttributeItem> items = (Set<ImageListAttributeItem>) parentElement;
				// Copies the items into a typed array; a set of two items yields two rows, in the
				// set's iteration order.
				return items.toArray(new ImageListAttributeItem[items.size()]);
			}

			// Any element that is not a Set, including a single item, has no children.
			return null;
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang
		 * .Object)
		 */
		public Object getParent(Object element) {
			return null;
		}

		/*
		 * (非 Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang
		 * .Object)
		 */
		public boolean hasChildren(Object element) {
			// Only a Set counts as expandable; every item reports false and is drawn as a leaf.
			return element instanceof Set;
		}

	}

	/**
	 * Constructor
	 */
	public ImagePage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/**
	 * Create contents of the form
	 * 
	 * @param managedForm
	 *            the form
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		final ScrolledForm form = managedForm.getForm();
		final FormToolkit toolkit = managedForm.getToolkit();

		form.setText("Image");
		form.setImage(Activator.getImage("image"));
		form.setBackgroundImage(Activator.getImage("background"));
		form.getBody().setLayout(new GridLayout());

		// Every section gets a title bar, a description line and a toggle, and starts expanded.
		int sectionStyle = Section.TITLE_BAR | Section.DESCRIPTION | Section.TWISTIE | Section.EXPANDED;
		final Section basicSection = toolkit.createSection(form.getBody(), sectionStyle);
		basicSection.setText("イメージ情報");
		basicSection.setDescription("イメージIDや保管場所URLなどの基本情報です。");
		basicSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Composite basicComposite = toolkit.createComposite(basicSection);
		// Two columns make each createLabel and createText call pair into one row, with the label
		// on the left and a horizontally filling value on the right.
		basicComposite.setLayout(new GridLayout(2, false));

		toolkit.createLabel(basicComposite, "イメージID :");
		// All value fields are read-only texts, so their contents can be selected and copied but
		// not edited.
		Text text = toolkit.createText(basicComposite, model.getImageId(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "パブリックイメージ :");
		text = toolkit.createText(basicComposite, this.model.isPublic() ? "パブリック" : "プライベート",
				SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "保管場所 :");
		text = toolkit.createText(basicComposite, model.getImageLocation(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "イメージ種別 :");
		text = toolkit.createText(basicComposite, model.getImageType(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "アーキテクチャ :");
		text = toolkit.createText(basicComposite, model.getArchitecture(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "プラットフォーム :");
		text = toolkit.createText(basicComposite, model.getPlatform(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "所有者ID :");
		text = toolkit.createText(basicComposite, model.getImageOwnerId(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "所有者名 :");
		text = toolkit.createText(basicComposite, model.getImageOwnerAlias(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(basicComposite, "イメージ利用可否 :");
		text = toolkit.createText(basicComposite, model.getImageState(), SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Putting the literal first keeps this test false, rather than throwing, when the image
		// type is null.
		if ("machine".equals(this.model.getImageType())) {
			toolkit.createLabel(basicComposite, "カーネルID :");
			text = toolkit.createText(basicComposite, model.getKernelId(), SWT.READ_ONLY);
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			toolkit.createLabel(basicComposite, "RAMDISK ID :");
			text = toolkit.createText(basicComposite, model.getRamdiskId(), SWT.READ_ONLY);
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		}

		basicSection.setClient(basicComposite);

		final Section deviceSection = toolkit.createSection(form.getBody(), sectionStyle);
		deviceSection.setText("デバイス情報");
		deviceSection.setDescription("EBS起動の情報や仮想化タイプの情報です。");
		deviceSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Composite deviceComposite = toolkit.createComposite(deviceSection);
		deviceComposite.setLayout(new GridLayout(2, false));

		toolkit.createLabel(deviceComposite, "ルートデバイスタイプ :");
		// These three device attributes can be null; the check puts an empty string in their place
		// so each row still shows a field.
		text = toolkit.createText(deviceComposite, this.model.getRootDeviceType() != null ? this.model
				.getRootDeviceType()
				: "", SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(deviceComposite, "ルートデバイス名:");
		text = toolkit.createText(deviceComposite, this.model.getRootDeviceName() != null ? this.model
				.getRootDeviceName()
				: "", SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		toolkit.createLabel(deviceComposite, "仮想化タイプ :");
		text = toolkit.createText(deviceComposite,
				this.model.getVirtualizationType() != null ? this.model.getVirtualizationType()
						: "", SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		deviceSection.setClient(deviceComposite);

		final Section permitSection = toolkit.createSection(form.getBody(), sectionStyle);
		permitSection.setText("パーミッション");
		permitSection.setDescription("イメージ起動権限の設定です。");
		permitSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		final Composite permitComposite = toolkit.createComposite(permitSection);
		// A single column lets the tree take the full width of the section.
		permitComposite.setLayout(new GridLayout(1, false));

		final Tree tree = toolkit.createTree(permitComposite, SWT.NONE);
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));

		final TreeViewer viewer = new TreeViewer(tree);

		viewer.setLabelProvider(new LaunchPermitionLabelProvider());
		// The content provider must be in place before setInput, which at once asks it for the
		// root elements.
		viewer.setContentProvider(new LaunchPermitionContentProvider());
		
		if (this.launchPermition != null) {
			// The permission entries come from the item set of the result's list attribute, and
			// that set becomes the tree input directly.
			final ImageListAttribute attribute = this.launchPermition.getImageListAttribute();
			final Set<ImageListAttributeItem> items = attribute.getImageListAttributeItems();
			viewer.setInput(items);
		}

		permitSection.setClient(permitComposite);

		// The form is sized once all three sections exist, and only then is init run.
		form.pack();
		init();
	}

	/**
	 * Runs bind and then hookHandler, once for each creation of the form content.
	 */
	private void init() {
		bind();
		hookHandler();
	}

	private void hookHandler() {

	}

	private void bind() {

	}

	/**
	 * ImageEditor.addPages calls this before adding the page.
	 */
	public void setModel(final ImageDescription image) {
		this.model = image;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.ui.forms.editor.FormPage#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent
	 * )
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// A property change from any source runs bind again.
		bind();
	}

	/**
	 * ImageEditor.addPages also calls this; a null value is accepted and leaves the permission
	 * tree empty.
	 */
	public void setLaunchPermition(DescribeImageAttributeResult launchPermition) {
		this.launchPermition = launchPermition;
	}

}
