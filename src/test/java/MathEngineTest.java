/*
 * Runs MathEngine directly on the test thread into a 290-entry DataBuffer and checks three damping
 * cases. Each case starts at rest at 6.5, its velocity matches the slope of its length, and its
 * delta length is length minus mass · 9.8 / spring constant. Only the first case dips below
 * equilibrium. A last test checks that DataBuffer rejects an index equal to its size.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MathEngineTest {
	/** Spring constant, mass and damping for the under, critically and over damped cases. */
	static final double[][] CASES = { { 175, 1.96, 2.7 }, { 150, 1.5, 30 }, { 150, 1.0, 45 } };

	DataBuffer run(double[] c, double samplesPerSecond) {
		DataBuffer buffer = new DataBuffer(5, 290);
		new MathEngine(buffer, 4, 290, samplesPerSecond, 9.8, c[0], c[1], 0.3175, 6.5, c[2], 0.0, 1.0).run();
		return buffer;
	}

	@Test
	public void everyCaseStartsAtRestAtTheDraggedLengthAndFollowsItsOwnVelocity() {
		for (double[] c : CASES) {
			DataBuffer buffer = run(c, 1000.0);
			// For the first case this is 1.96 · 9.8 / 175 = 0.10976.
			double equil = c[1] * 9.8 / c[0];
			assertEquals(6.5, buffer.get(0).getLength(), 1e-9);
			assertEquals(0.0, buffer.get(0).getVelocity(), 1e-9);
			for (int i = 1; i < 289; i++) {
				dataSet d = buffer.get(i);
				// At 1000 samples per second the two neighbours are 2/1000 s apart, so dividing by
				// 0.002 is the same as multiplying by 500.
				double slope = (buffer.get(i + 1).getLength() - buffer.get(i - 1).getLength()) * 500;
				assertEquals(slope, d.getVelocity(), 0.01 * (1 + Math.abs(slope)));
				assertEquals(d.getLength() - equil, d.getDeltaLength(), 1e-9);
				assertEquals(i / 1000.0, d.getTime(), 1e-9);
			}
		}
	}

	@Test
	public void onlyTheUnderDampedCaseSwingsPastEquilibrium() {
		for (int n = 0; n < CASES.length; n++) {
			DataBuffer buffer = run(CASES[n], 30.0);
			boolean crossed = false;
			for (int i = 0; i < 290; i++)
				crossed |= buffer.get(i).getDeltaLength() < 0;
			assertEquals(n == 0, crossed);
			assertTrue(Math.abs(buffer.get(289).getDeltaLength()) < 0.1);
		}
	}

	@Test
	public void dataBufferReportsAnIndexPastItsEndAndStoresNothing() {
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(printed, true));
		try {
			DataBuffer buffer = new DataBuffer(5, 3);
			// Index 3 equals the size, so put prints one line and get(3) prints a second, which is
			// why two lines are expected below.
			buffer.put(new dataSet(1, 2, 3, 4), 3);
			assertNull(buffer.get(3));
			buffer.put(new dataSet(1, 2, 3, 4), 2);
			assertEquals(4.0, buffer.get(2).getDeltaLength(), 0.0);
		} finally {
			System.setErr(err);
		}
		assertEquals("Index 3 is outside buffer bounds.\nIndex 3 is outside buffer bounds.\n",
				printed.toString());
	}
}
