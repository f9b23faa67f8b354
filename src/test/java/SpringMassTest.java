/*
 * Drives the SpringMass applet through the host that AppletTestBase opens. It checks parameters,
 * sliders, dragging the bob, Start, Pause and Stop, the speed and material choices, the
 * page-script accessors and debug output. A run goes on off the test thread, so tests wait by
 * counting console lines printed since the last open. There is one "Output commencing." per Start,
 * and one more "Applet now in ICS mode." than runs started, which is when sliders and Start work
 * again.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SpringMassTest extends AppletTestBase {

	/** Starts a run and stops it once MathEngine has filled the buffer. */
	void runBriefly(int runs) throws Exception {
		click(applet.startBut);
		// The counts are cumulative since open, so runs must be the number of Starts clicked so
		// far.
		await("Output commencing.", runs);
		click(applet.stopBut);
		awaitIdle(runs);
	}

	/** Waits until the runs have ended and the applet takes slider moves and Start again. */
	void awaitIdle(int runs) throws Exception {
		await("Applet now in ICS mode.", runs + 1);
	}

	@Test
	public void initReadsParametersAndBuildsTheControls() throws Exception {
		open();
		assertEquals(0, applet.debugLev);
		assertNotNull(applet.dampingCoefficientBar);
		assertEquals("Damping Coefficient : 2.7", applet.dampingCoefficientLabel.getText());
		assertEquals(new Dimension(200, 350), applet.animPanel.getSize());
		assertTrue(applet.graph1Panel.isShowing() && applet.graph2Panel.isShowing());
		assertTrue(applet.startBut.isShowing() && applet.pauseBut.isShowing() && applet.stopBut.isShowing());
		assertEquals(3, applet.sleepTime.getItemCount());
		assertEquals("Rubber Band", applet.material.getItem(1));

		// Reopening with damping=0 drops the damping slider, and the run that follows leaves the
		// engine's q at exactly 0.0.
		open("debug=2", "damping=0");
		assertEquals(2, applet.debugLev);
		assertNull(applet.dampingCoefficientBar);
		runBriefly(1);
		assertEquals(0.0, applet.engine.q, 0.0);
	}

	@Test
	public void slidersUpdateLabelsAndTheEquilibriumMarker() throws Exception {
		open();
		slide(applet.massOfBobBar, 150);
		assertEquals("Mass of Bob : 1.5kg", applet.massOfBobLabel.getText());
		// The marker must sit where the next run rests, with the spring slider still at 175 N/m.
		int marker = applet.animPanel.yloc;
		runBriefly(1);
		assertEquals(applet.engine.equil, applet.equil, 1e-9);
		assertEquals(50 + (int) (20 * (3 + applet.engine.equil)), marker);

		// Mass is in hundredths of a kilogram, spring constant and damping in tenths: 150 shows
		// 1.5 kg, 1500 shows 150.0 N/m and 300 shows 30.0.
		slide(applet.springConstantBar, 1500);
		assertEquals("Spring Constant : 150.0N/m", applet.springConstantLabel.getText());
		slide(applet.dampingCoefficientBar, 300);
		assertEquals("Damping Coefficient : 30.0", applet.dampingCoefficientLabel.getText());
		assertEquals(50 + (int) (20 * (3 + applet.equil)), applet.animPanel.yloc);
	}

	void mouse(int id, int y) throws Exception {
		MakeAnimPanel panel = applet.animPanel;
		// Builds a left-button event at the panel's horizontal centre and dispatches it on the
		// event thread, so it runs in order with the paints.
		EventQueue.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, id, 0,
				InputEvent.BUTTON1_MASK, panel.getSize().width / 2, y, 1, false)));
	}

	/** Paints the panel as its repaint would; paint also turns the dragged position into r. */
	BufferedImage paintAnimation() throws Exception {
		BufferedImage image = new BufferedImage(200, 350, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> applet.animPanel.paint(image.getGraphics()));
		return image;
	}

	/** Reads r on the event thread, so no queued update can change it in between. */
	double paintedStretch() throws Exception {
		double[] stretch = new double[1];
		EventQueue.invokeAndWait(() -> {
			applet.animPanel.paint(new BufferedImage(200, 350, BufferedImage.TYPE_INT_RGB).getGraphics());
			stretch[0] = applet.animPanel.getInitStretch();
		});
		return stretch[0];
	}

	void drag(int from, int to, double stretch) throws Exception {
		// Painting first settles any earlier drag into the starting stretch before the new press
		// is checked against the bob.
		paintedStretch();
		mouse(MouseEvent.MOUSE_PRESSED, from);
		mouse(MouseEvent.MOUSE_DRAGGED, to);
		mouse(MouseEvent.MOUSE_RELEASED, to);
		assertEquals(stretch, paintedStretch(), 1e-9);
	}

	@Test
	public void draggingTheBobSetsTheStartingStretchWithinTheMarkedRange() throws Exception {
		open();
		assertEquals(6.5, paintedStretch(), 1e-9);
		// The expected values fit stretch = (y − 110) / 20, kept within 0.5..6.5. A drag to y 170
		// gives 3.0. A drag to y 20 would give −4.5 and is held at 0.5, and a drag to y 400 would
		// give 14.5 and is held at 6.5. The press at 120 finds the bob there at 0.5.
		drag(240, 170, 3.0);
		drag(240, 170, 3.0);		// a press away from the bob moves nothing
		drag(170, 20, 0.5);
		drag(120, 400, 6.5);
		drag(240, 200, 4.5);
		runBriefly(1);
		assertEquals(4.5, applet.engine.length_init, 1e-9);
	}

	@Test
	public void startRunsTheSimulationThroughEveryPanel() throws Exception {
		open();
		click(applet.startBut);
		await("Output terminated normally.", 1);
		assertTrue(output().contains("Under damped"));
		// A normal end leaves all three panels on entry 289, the last of the 290 samples.
		assertEquals(289, applet.animPanel.index);
		assertEquals(289, applet.graph1Panel.getIndex());
		assertEquals(289, applet.graph2Panel.getIndex());
		assertEquals(applet.engine.vrmldis[289], applet.buffer.get(289).getDeltaLength(), 0.0);
		awaitIdle(1);
		// Spring 150, mass 1.5 and damping 30 meet 2√(150 · 1.5) = 30, the critical case; mass 1.0
		// and damping 45 then exceed 2√150 ≈ 24.5.
		slide(applet.springConstantBar, 1500);
		slide(applet.massOfBobBar, 150);
		slide(applet.dampingCoefficientBar, 300);
		runBriefly(2);
		assertTrue(output().contains("Critically damped"));
		slide(applet.massOfBobBar, 100);
		slide(applet.dampingCoefficientBar, 450);
		runBriefly(3);
		assertTrue(output().contains("Over damped"));
	}

	@Test
	public void pauseHoldsUnpauseResumesAndStopEndsTheRunEarly() throws Exception {
		open();
		click(applet.startBut);
		await("Output commencing.", 1);
		Thread.sleep(200);
		click(applet.pauseBut);
		await("Output paused by sigPause.", 1);
		assertEquals("Unpause", applet.pauseBut.getLabel());
		int held = applet.animPanel.index;
		slide(applet.massOfBobBar, 150);		// sliders are ignored during a run
		assertEquals("Mass of Bob : 1.96 kg", applet.massOfBobLabel.getText());
		Thread.sleep(300);
		assertEquals(held, applet.animPanel.index);

		click(applet.pauseBut);
		await("Output unpaused.", 1);
		assertEquals("Pause", applet.pauseBut.getLabel());
		Thread.sleep(300);
		assertTrue(applet.animPanel.index > held);
		click(applet.stopBut);
		await("Output terminated by sigStop.", 1);
		assertTrue(applet.animPanel.index < 289);
		awaitIdle(1);

		click(applet.startBut);
		await("Output terminated normally.", 1);
		assertEquals(289, applet.animPanel.index);
	}

	int countBluePixelsOffCenter(int selection) throws Exception {
		applet.material.select(selection);
		BufferedImage image = paintAnimation();
		int count = 0;
		// Scans a 40-pixel-wide band below the top of the panel for blue pixels from the chosen
		// material's drawing, skipping the centre column 100.
		for (int y = 55; y < 200; y++)
			for (int x = 80; x < 120; x++)
				if (x != 100 && image.getRGB(x, y) == (Color.blue.getRGB()))
					count++;
		return count;
	}

	@Test
	public void speedChoiceSetsTheDelayAndMaterialChoiceTheDrawing() throws Exception {
		open();
		assertTrue(countBluePixelsOffCenter(0) > 100);
		assertEquals(0, countBluePixelsOffCenter(1));

		applet.sleepTime.select(2);
		click(applet.startBut);
		await("Output commencing.", 1);
		int first = applet.animPanel.index;
		// Speed choice 2 is measured for one second, then choice 0 for one more second in the same
		// run, so a change takes effect mid-run; the wide ranges absorb scheduling delays.
		Thread.sleep(1000);
		int slow = applet.animPanel.index - first;
		applet.sleepTime.select(0);
		Thread.sleep(1000);
		int fast = applet.animPanel.index - first - slow;
		click(applet.stopBut);
		assertTrue("slow " + slow, slow >= 5 && slow <= 11);
		assertTrue("fast " + fast, fast >= 25 && fast <= 41);
	}

	@Test
	public void aSpringAtAnAngleCarriesTheBobAtItsLowerEnd() {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		new MightySpring().draw_spring(image.getGraphics(), 50, 100, 5, 0, 1);
		assertEquals(Color.green.getRGB(), image.getRGB(150, 100));
	}

	@Test
	public void pageScriptsSetTheSlidersAndReadTheLastRun() throws Exception {
		open();
		applet.setvalues(150, 1500);
		assertEquals(150, applet.massOfBobBar.getValue());
		assertEquals(1500, applet.springConstantBar.getValue());
		assertEquals("Mass of Bob : 1.5kg", applet.massOfBobLabel.getText());
		assertEquals("Spring Constant : 150.0N/m", applet.springConstantLabel.getText());
		runBriefly(1);
		// Mass 1.5 and spring 150 give 12 / (0.3175 + 0.098) = 12 / 0.4155 ≈ 28.88, and the engine
		// holds both values multiplied by it.
		double scale = 12 / (0.3175 + 1.5 * 9.8 / 150);
		assertEquals(scale, applet.getScaleConstant(), 1e-9);
		assertEquals(scale * 1.5, applet.engine.m, 1e-9);
		assertEquals(scale * 150, applet.engine.k, 1e-9);
		// The accessors truncate to int: displacement at sample 0 is 5 · (6.5 − equil), and
		// velocity starts at 0.
		assertEquals((int) (5 * (6.5 - applet.engine.equil)), applet.getvrmldis(0), 0.0);
		assertEquals(0.0, applet.getvrmlvel(0), 0.0);
		assertEquals((int) applet.engine.vrmlvel[10], applet.getvrmlvel(10), 0.0);
	}

	@Test
	public void debugAboveThreePrintsDiagnostics() throws Exception {
		open("debug=4");
		runBriefly(1);
		String printed = output();
		assertTrue(printed.contains("Diagnostics for DumbBuffer ID# 5"));
		assertTrue(printed.contains("Length of buffer: 290"));
		// The run is stopped right after output begins, so the emptying messages never reach entry
		// 289.
		assertTrue(printed.contains("289: <"));
		assertTrue(printed.contains("Emptying buffer timeUnit 0"));
		assertFalse(printed.contains("Emptying buffer timeUnit 289"));
	}
}
