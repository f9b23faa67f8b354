/*
 * Plots a phase trace of the buffer entries, value 3 horizontally against value 0 vertically,
 * around axes that cross at the panel's center. paint draws the frame once per run, when setIndex
 * receives 0. After that each index adds one blue segment from the stored previous pixel to the
 * new point, marked with a red pixel.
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
//--------  The MakeGraph2Panel object...------------------------------------
//--------   handles the graphing of velocity vs. displacement-------------
//----------------------------------------------------------------------------
public class MakeGraph2Panel extends Panel{
	DataBuffer buffer;
	String title;
	
	Dimension d;
	
	dataSet dSet;
	
	int index; // allows us to grab data from DumbBuffer
	int h;
      int w;
      int numHorzPixels;
      int numVertPixels;

	//These are the pixel "value" of the points
      int xPixel;
      int xPrev;
      int yPixel;
      int yPrev;
      
      /**
       * Pixels per unit: 12 horizontally for value 3 and 1.2 vertically for value 0. With w = 400,
       * value 3 equal to -2 plots at x = 200 - 24 = 176.
       */
      double xScale = 12.0;
      double yScale = 1.2;

      MakeGraph2Panel(DataBuffer buffer, String nm,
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
	      String strings[] = {"Velocity ", " vs ", " Displacement"};

		// create a box:
	      g.setColor(Color.white);
      	      g.fillRect(5,5,w-10,h-10);
      	      g.setColor(Color.black);
      	      g.drawRect(4,4,w-8,h-8);    //Create a box
      	      g.setColor(Color.lightGray);
      	      g.fillRect(20,28,w-40,h-56);
	      g.setColor(Color.blue);
      	      g.setFont(new Font("Helvetica", Font.PLAIN, 10));
      	      // Left-edge labels run from 7 to -7 every 12 pixels, the same as the strip chart.
      	      for (int i=0;i<15;i++) {
      	      	//This draws the left axis labels
      	        g.drawString(String.valueOf(7-i),6,40+12*i);
      	      }

	      g.setFont(new Font("TimesRoman",Font.BOLD,12));
	      FontMetrics f = g.getFontMetrics();
	      g.setColor(Color.blue);
	      // Pieces are laid out from the x that would center title, each shifted by the widths of
	      // those before it.
	      g.drawString(strings[0],((d.width - f.stringWidth(title))/2),24);
	      int offset = f.stringWidth(strings[0]);
	      g.setColor(Color.black);
	      g.drawString(strings[1],((d.width - f.stringWidth(title))/2)+offset,24);
	      offset+=f.stringWidth(strings[1]);
	      g.setColor(Color.blue);
	      g.drawString(strings[2],((d.width - f.stringWidth(title))/2)+offset,24);

	      //This draws the x and y axis
	      g.setColor(Color.black);
	      // The vertical axis at w/2 and the horizontal axis at h/2 cross at the origin of the
	      // mapping.
	      g.drawLine(w/2,30,w/2,h-30);
	      g.drawLine(22,h/2,w-22,h/2);

      }
      /**
       * Value 0 is subtracted from h/2, so larger values plot higher on the panel.
       */
      public void paintnew(Graphics g) {
    	 dSet = buffer.get(index);
    	    if (index > 0) {
            	xPrev = xPixel;
            	yPrev = yPixel;
      	}
      	else {
      		// The first entry's previous point equals its own point, so no segment comes from an
      		// old position.
      		xPrev = (int)(w/2 + xScale * dSet.getValue(3));
      		yPrev = (int)(h/2 - yScale * dSet.getValue(0));
      		}
    	    xPixel = (int)(w/2 + xScale * dSet.getValue(3));
    	    yPixel = (int)(h/2 - yScale * dSet.getValue(0));
    	    
	    g.setColor(Color.blue);
	    g.drawLine(xPrev,yPrev,xPixel,yPixel);
	    
	    g.setColor(Color.red);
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
