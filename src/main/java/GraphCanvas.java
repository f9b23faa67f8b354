/*
 * Draws a line plot of the controller's buffer from entry 0 up to the controller's current index.
 * It plots either a variable against time, scrolled and zoomed horizontally, or, once setHExtremes
 * has been called, a phase plot scaled to fixed horizontal limits. The setters choose which
 * dataSet value indices are plotted and the axis ranges, and paint divides by those ranges, so
 * they must be set before painting. Repaints go through update, which paints into a new offscreen
 * image sized from the last paint and copies it to the screen in one step.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

//A different take on displaying the graph contained in the buffers


class GraphCanvas extends Canvas {
	Dimension d;
	MakeGraphPanel controller;
	String title;
	Image offscreen;
	boolean dblBuff = true;
	/**
	 * Set to true only by setHExtremes in this class; it switches the horizontal mapping from
	 * scroll-and-zoom to a fixed range.
	 */
	boolean phase = false;
	boolean twoYvars = false;
	double maxHorzValue;
	double minHorzValue;
	double maxVertValue;
	double minVertValue;
	/**
	 * Span of the second vertical variable, used to stretch that line to the same height as the
	 * first.
	 */
	double y2diff;
	int HorzZoomFactor = 1;
	/**
	 * Scroll offset subtracted from the horizontal value before zooming in time mode; scrollCheck
	 * and setOffset change it.
	 */
	int indexLeftPixel;
	int pixVisable;
	// These store the variable indicies which will be graphed!
	int t;
	int xVar;
	int yVar;
	int y2Var;
        
	public GraphCanvas(MakeGraphPanel controller){
		this.controller = controller;
	}
	
	/**
	 * Vertically y = h*(maxVertValue - value)/(maxVertValue - minVertValue). With h = 200 and
	 * limits -5 and 5, value 0 lands at 100 and value 2 at 60. In time mode x =
	 * HorzZoomFactor*(value - indexLeftPixel), so zoom 2, offset 100 and value 150 give x = 100.
	 */
	public void paint(Graphics g) {
		d = size();
		int w = d.width;
	      int h = d.height;
	      int x = 0;
	      int y = 0;
	      int xP = 0;
	      int yP = 0;
	      int y2 = 0;
	      int y2P = 0;
	      double scale2 = 0;
	      int index = controller.getIndex();
	      
	      // Entry 0 seeds the previous point, so each loop pass draws a segment from the previous
	      // point to the next entry.
	      dataSet dSet = controller.buffer.get(0); // We want the first one
	      // In phase mode x = w*(maxHorzValue - value)/(maxHorzValue - minHorzValue). With w = 400
	      // and limits -2 and 2, value 1 maps to 100 and value -2 to 400.
	      if(phase)
	      		xP = (int)(w*(maxHorzValue - dSet.getValue(xVar))/(maxHorzValue - minHorzValue)); 
	      	else	
	      		xP = (int)(HorzZoomFactor * (dSet.getValue(xVar) - indexLeftPixel));	
	      yP = (int)(h*(maxVertValue - dSet.getValue(yVar))/(maxVertValue - minVertValue));
	      if(twoYvars) {
	      		// Scale chosen so the second variable's span fills the first one's pixel range. A
	      		// vertical range of 10 with y2diff 4 gives scale2 = 2.5.
	      		scale2 = (maxVertValue - minVertValue)/(y2diff);
	      		y2P = (int)(h * (maxVertValue
	      		- scale2*dSet.getValue(y2Var)) / (maxVertValue - minVertValue));
	      }
        
		//Graphing time!!
								           
           g.setColor(Color.black);
          // Vertical axis: in phase mode it sits where horizontal value zero maps, otherwise at
          // -indexLeftPixel.
          if(phase) {
          	    g.drawLine((int)(w*maxHorzValue/(maxHorzValue - minHorzValue)), 0, (int)(w*maxHorzValue/(maxHorzValue - minHorzValue)), d.height);
            	} else {
            		g.drawLine(-indexLeftPixel, 0, -indexLeftPixel, d.height);
           	}
                   // Horizontal axis at the row where vertical value zero maps,
                   // h*maxVertValue/(maxVertValue - minVertValue).
                   g.drawLine(0, (int)(h*maxVertValue/(maxVertValue - minVertValue)), d.width, (int)(h*maxVertValue/(maxVertValue - minVertValue)));
		
            // Covers entries 1 through index - 1, each joined to the one before it.
            for (int i=1; i<index; i++){
                        dSet = controller.buffer.get(i);
                        if(phase) 
                        	x = (int)(w*(maxHorzValue - dSet.getValue(xVar))/(maxHorzValue - minHorzValue));
                        else
                        	x = (int)(HorzZoomFactor * (dSet.getValue(xVar) - indexLeftPixel));
                        if(twoYvars) {	
                        	y2 =(int) (h * (maxVertValue
	      		- scale2*dSet.getValue(y2Var)) / (maxVertValue - minVertValue));
	      		 g.setColor(Color.green);
	      		 g.drawLine(xP, y2P, x, y2);
	                        y2P = y2;
                        }
                        y = (int)(h*(maxVertValue - dSet.getValue(yVar))/(maxVertValue - minVertValue));
                        g.setColor(Color.blue);
                        g.drawLine(xP, yP, x, y);
                        xP = x;
                        yP = y;
                }
                    // A line with equal endpoints draws one pixel, marking the newest point in
                    // red.
                    g.setColor(Color.red);
                    if(twoYvars)
                    	g.drawLine(xP,y2P,xP,y2P);
                    g.drawLine(xP,yP,xP,yP);
                 
               System.out.print("IndexLeftPixel - "+indexLeftPixel); 
                 System.out.println("\tpixVisable - "+pixVisable);
             	
	}
	
	public void setOffset(int offset) {
		this.indexLeftPixel = offset; 
		this.repaint();
	}
	
	public void setHExtremes(double min, double max) {
		maxHorzValue = max;
		minHorzValue = min;
		phase = true;
	}
	
	public void setVExtremes(double min, double max) {
		maxVertValue = max;
		minVertValue = min;
	}
	
	public void setV2Extremes(double min, double max) {
		y2diff = max - min;
	}
	
	public void setVisable(int pixVisable) {
		this.pixVisable = pixVisable;
	}
	
	public void setHZoom(int zoom) {
		this.HorzZoomFactor= zoom;
	}
	
	public void setAxis(int xVar, int yVar) {
		this.xVar = xVar;
		this.yVar = yVar;
	}
	
	public void setAxis(int xVar, int yVar, int y2Var) {
		this.xVar = xVar;
		this.yVar = yVar;
		this.y2Var = y2Var;
		twoYvars = true;
	}
	
	/**
	 * A new offscreen image is created on every call, using the size d recorded by the previous
	 * paint.
	 */
	public void update(Graphics g) {
      		if (dblBuff) {
      			offscreen = createImage(d.width, d.height);
      			Graphics og = offscreen.getGraphics();
      			paint(og);
      			og.dispose();
      			g.drawImage(offscreen,0,0,this);
      		} else {
               	paint(g);
               }
      }
      
      /**
       * Once index runs more than pixVisable/HorzZoomFactor past the offset, the offset moves
       * forward so the newest point stays at the right edge. With pixVisable 300, index 350 and
       * zoom 1 the offset becomes 50; with zoom 2 it becomes 200.
       */
      public void scrollCheck(int index) {
      	if (index - indexLeftPixel > pixVisable/this.HorzZoomFactor) {
      		this.indexLeftPixel = index - pixVisable/this.HorzZoomFactor;
      	}
      }
      }
