/*
 * Plots two values of each buffer entry against entry number as an incremental strip chart. paint
 * draws the static frame, labels, colored title and axes. Each setIndex call then draws only the
 * segment from the previously drawn point to the new one. Index 0 starts a new trace by repainting
 * the frame, which erases earlier segments. The previous pixel positions are kept in fields
 * between calls, so each call connects to whatever point was drawn last.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

//----------------------------------------------------------------------------
//--------  The MakeGraph1Panel object...------------------------------------
//--------  	handles the graphing of displacement and velocity vs time--------
//----------------------------------------------------------------------------
public class MakeGraph1Panel extends Panel{
	DataBuffer buffer;
	String title;
	
	Dimension d;
	
	dataSet dSet;
	
	int index; // allows us to grab data from DumbBuffer
	/**
	 * Panel size recorded by the last paint; paintnew needs it, and setIndex(0) calls paint first
	 * so it is set.
	 */
	int h;
      int w;
      int numHorzPixels;
      int numVertPixels;

	//These are the pixel "value" of the points
      int xPixel;
      int xPrev;
      int yPixel;
      int yPrev;
      int y2Pixel;
      int y2Prev;
      /**
       * Pixels per unit: 12 for value 3 (blue) and 1.2 for value 0 (green). With h = 300, value 3
       * equal to 2.5 plots at row 150 - 30 = 120.
       */
      double yScale = 12.0;
      double y2Scale = 1.2;

      MakeGraph1Panel(DataBuffer buffer, String nm,
		      GridBagLayout g,GridBagConstraints gc) {
      		this.title = nm;
      		this.buffer = buffer;
      		g.setConstraints(this, gc);

      		setFont(new Font("Helvetica", Font.PLAIN, 14));
      }
      public void paint(Graphics g) {
      		d = size();
	      h = d.height;
	      w = d.width;
	      String strings[] = {"Displacement", " and ", "Velocity", " vs. Time"};

		// create a box:
	      g.setColor(Color.white);
      	      g.fillRect(5,5,w-10,h-10);
      	      g.setColor(Color.black);
      	      g.drawRect(4,4,w-8,h-8);    //Create a box
      	      g.setColor(Color.lightGray);
      	      g.fillRect(20,28,w-40,h-56);
	      g.setColor(Color.blue);
      	      g.setFont(new Font("Helvetica", Font.PLAIN, 10));
      	      // Labels run from 7 down to -7, one every 12 pixels from row 40, so -7 lands at row
      	      // 208.
      	      for (int i=0;i<15;i++) {
      	      	//This draws the left axis labels
      	        g.drawString(String.valueOf(7-i),6,40+12*i);
      	      }

	      g.setFont(new Font("TimesRoman",Font.BOLD,12));
	      FontMetrics f = g.getFontMetrics();
	      g.setColor(Color.blue);
	      // The title pieces start at the x that would center title and move right by the widths
	      // of the pieces already drawn.
	      g.drawString(strings[0],((d.width - f.stringWidth(title))/2),24);
	      int offset = f.stringWidth(strings[0]);
	      g.setColor(Color.black);
	      g.drawString(strings[1],((d.width - f.stringWidth(title))/2)+offset,24);
	      offset+=f.stringWidth(strings[1]);
	      g.setColor(Color.green);
	      g.drawString(strings[2],((d.width - f.stringWidth(title))/2)+offset,24);
	      offset+=f.stringWidth(strings[2]);
	      g.setColor(Color.black);
	      g.drawString(strings[3],((d.width - f.stringWidth(title))/2)+offset,24);

	      //This draws the x and y axis
	      g.drawLine(22,30,22,h-30);
	      // The horizontal axis at h/2 is the zero line for both traces.
	      g.drawLine(22,h/2,w-22,h/2);

      }
      /**
       * Each entry advances one pixel from the vertical axis, so entry 500 plots at x = 522.
       */
      public void paintnew(Graphics g) {
    	    dSet = buffer.get(index);
    	    if (index > 0) {
            	xPrev = xPixel;
            	yPrev = yPixel;
            	y2Prev = y2Pixel;
      	}
      	else {
      		// For entry 0 the previous point equals the current one, so the first segment is a
      		// single point instead of a line from a stale position.
      		xPrev = index + 22;
      		yPrev = (int)(h/2 - yScale * dSet.getValue(3));
      		y2Prev = (int)(h/2 - y2Scale * dSet.getValue(0));
    	    }
    	    xPixel = index + 22;
    	    yPixel = (int)(h/2 - yScale * dSet.getValue(3));
    	    y2Pixel = (int)(h/2 - y2Scale * dSet.getValue(0));
	    g.setColor(Color.green);
	    g.drawLine(xPrev,y2Prev,xPixel,y2Pixel);

	    g.setColor(Color.blue);
	    g.drawLine(xPrev,yPrev,xPixel,yPixel);

	    g.setColor(Color.red);
	    // Equal endpoints draw one red pixel on each trace's newest point.
	    g.drawLine(xPixel,y2Pixel,xPixel,y2Pixel);
	    g.drawLine(xPixel,yPixel,xPixel,yPixel);
      }
      //This sets the x position of the actual points
	public void setIndex(int ind) {
		index = ind;
		Graphics g = this.getGraphics();
		if (index == 0) this.paint(g);
		paintnew(g);
		g.dispose();
	}

	public int getIndex() {
		return index;
	}
};
