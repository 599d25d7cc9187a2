/*
 * Button listener that opens a file-open dialog filled with the text field's current contents and,
 * unless the user cancels, writes the chosen path back into that field.
 */
package jp.obdarix.cloud.studio.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * ファイル選択ボタンのハンドラ<br>
 * 選択したファイルのパスをテキストに設定する。
 */
public class FileSelectionHandler extends SelectionAdapter {

	// パスを設定するテキスト
	private final Text text;

	public FileSelectionHandler(Text text) {
		this.text = text;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Parented to the text's shell so the dialog opens over the same window.
		FileDialog dialog = new FileDialog(text.getShell(), SWT.OPEN);
		dialog.setFileName(text.getText());
		String path = dialog.open();
		// キャンセル時は変更しない
		if (path != null) {
			text.setText(path);
		}
	}
}
