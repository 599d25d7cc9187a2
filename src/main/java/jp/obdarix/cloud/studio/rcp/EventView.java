/*
 * View that appends every platform log entry to a three-column table of severity, time and
 * message. It registers as a platform log listener only after its table is built and unregisters
 * in dispose. Each entry is timestamped on the thread that logged it, then queued to the UI
 * thread, where it is added at the bottom and scrolled into view.
 */
package jp.obdarix.cloud.studio.rcp;

import java.text.DateFormat;
import java.util.Date;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.ViewPart;

/**
 * イベントビュー<br>
 * プログラムが記録したログ(Activator.info / warn)を届いた順に表示する。
 */
public class EventView extends ViewPart implements ILogListener {

	// イベントの一覧
	private Table table;

	/**
	 * 画面の描画(実装)
	 */
	public void createPartControl(Composite parent) {
		table = new Table(parent, SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		createColumn("種別", 80);
		createColumn("時刻", 200);
		createColumn("メッセージ", 700);
		// Registered only after the table exists, so no queued runnable finds it null.
		Platform.addLogListener(this);
	}

	private void createColumn(String text, int width) {
		TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText(text);
		column.setWidth(width);
	}

	/**
	 * ログの受信(ジョブのスレッドからも届くのでUIスレッドで追加する)
	 */
	public void logging(final IStatus status, String plugin) {
		// The time is taken at receipt on the logging thread, so it shows when the entry arrived,
		// not when the UI thread got to it.
		final String time = DateFormat.getDateTimeInstance().format(new Date());
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// A queued runnable can still run after the view has closed; writing to a disposed
				// table would throw.
				if (table.isDisposed()) {
					return;
				}
				TableItem item = new TableItem(table, SWT.NONE);
				// Severity mapping: INFO and WARNING get their own labels; everything else,
				// including OK and CANCEL, is shown as ERROR.
				item.setText(new String[] { status.getSeverity() == IStatus.INFO ? "INFO"
						: status.getSeverity() == IStatus.WARNING ? "WARN" : "ERROR", time,
						status.getMessage() });
				table.showItem(item);
			}
		});
	}

	/**
	 * フォーカスを当てる(実装)
	 */
	public void setFocus() {
		table.setFocus();
	}

	@Override
	public void dispose() {
		// Removed first so no new runnables are queued; any already queued are stopped by the
		// isDisposed check.
		Platform.removeLogListener(this);
		super.dispose();
	}
}
