import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GraphCanvasTest {
	MakeGraphPanel panel = new MakeGraphPanel();
	GraphCanvas canvas = new GraphCanvas(panel);
	BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);

	/** Entry i has time i, length 1 and delta length i/100; the canvas plots length. */
	public GraphCanvasTest() {
		DataBuffer buffer = new DataBuffer(5, 290);
		for (int i = 0; i < 290; i++)
			buffer.put(new dataSet(0, 1, i, i / 100.0), i);
		panel.setInit(buffer, "Graph", new GridBagLayout(), new GridBagConstraints());
		panel.graph = canvas;
		canvas.setSize(300, 200);
		canvas.setVExtremes(-5, 5);
	}

	/** Paints at the given index and returns the column of the red newest point on row 80. */
	int plot(int index) {
		panel.setIndex(index);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 300, 200);
		canvas.paint(g);
		int red = -1;
		for (int x = 0; x < 300; x++)
			if (image.getRGB(x, 80) == Color.red.getRGB())
				red = x;
		return red;
	}

	@Test
	public void timeModeZoomsAndScrollsToTheNewestPoint() {
		canvas.setAxis(2, 1);
		canvas.setVisable(100);
		canvas.setHZoom(2);
		assertEquals(2 * (79 - 30), plot(80));
		assertEquals(30, canvas.indexLeftPixel);
		assertEquals(2 * (149 - 100), plot(150));
		assertEquals(100, canvas.indexLeftPixel);
		// Only the line on row 80, up to the newest point, and the axis on row 100 are drawn.
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 200; y++)
				if (y != 100 && (y != 80 || x > 98))
					assertEquals(Color.white.getRGB(), image.getRGB(x, y));
	}

	@Test
	public void phaseModeScalesToTheFixedHorizontalRange() {
		canvas.setAxis(3, 1);
		canvas.setHExtremes(-2, 2);
		assertEquals(300 * (2 - 1.49) / 4, plot(150), 1);
		assertEquals(Color.black.getRGB(), image.getRGB(150, 10));
		assertEquals(Color.white.getRGB(), image.getRGB(151, 10));
	}
}
