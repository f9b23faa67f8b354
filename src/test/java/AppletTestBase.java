import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

import static org.junit.Assert.fail;

/**
 * Opens the applet in the stand-in host, as the README's start does, and drives it with the AWT
 * events a user's clicks give. System.out is copied so tests can wait for the console lines.
 */
public abstract class AppletTestBase {
	AppletHost host;
	SpringMass applet;
	PrintStream console = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void captureConsole() {
		System.setOut(new PrintStream(out, true) {
			public void write(byte[] b, int off, int len) {
				super.write(b, off, len);
				console.write(b, off, len);
			}
		});
	}

	@After
	public void close() {
		if (host != null) {
			applet.stop();
			host.dispose();
		}
		System.setOut(console);
	}

	SpringMass open(String... params) throws Exception {
		close();
		out.reset();
		captureConsole();
		host = new AppletHost(params);
		applet = host.applet;
		EventQueue.invokeAndWait(() -> { });
		return applet;
	}

	String output() {
		return out.toString();
	}

	/** Waits until text has been printed at least times times. */
	void await(String text, int times) throws InterruptedException {
		for (int waited = 0; waited < 20000; waited += 20) {
			if (output().split(java.util.regex.Pattern.quote(text), -1).length > times)
				return;
			Thread.sleep(20);
		}
		fail("never printed " + times + " times: " + text);
	}

	void click(Button button) throws Exception {
		EventQueue.invokeAndWait(() -> button.dispatchEvent(
				new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
	}

	void slide(Scrollbar bar, int value) throws Exception {
		EventQueue.invokeAndWait(() -> {
			bar.setValue(value);
			bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
					AdjustmentEvent.TRACK, value));
		});
	}
}
