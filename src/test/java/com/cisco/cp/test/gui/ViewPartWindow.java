package com.cisco.cp.test.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Test support: opens the view named by args[0] in a Shell as its own main does, lets its
 * createPartControl fill the window, prints the text of every text field, and closes.
 */
public class ViewPartWindow {
	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Shell shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setLayout(new FillLayout());
		Composite parent = new Composite(shell, SWT.NONE);
		parent.setLayout(new FillLayout());
		shell.open();
		((ViewPart) Class.forName(args[0]).getDeclaredConstructor().newInstance()).createPartControl(parent);
		while (display.readAndDispatch()) {
		}
		print(shell);
		display.dispose();
		System.exit(0);
	}

	private static void print(Control control) {
		if (control instanceof Text) {
			System.out.println("[text] " + ((Text) control).getText());
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				print(child);
			}
		}
	}
}
