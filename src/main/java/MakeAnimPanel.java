/*
 * Draws the animation panel: a framed background, a title, a red equilibrium marker and a spring
 * hung from row 50 at the panel's center, drawn by MightySpring at length r. Before a run (simMode
 * false) the user can drag the bob vertically within a clamped range, and the drop position sets
 * r. During a run, setIndex picks a buffer entry and update turns that entry's length into r.
 * Drawing goes through an offscreen image created on the first update and reused after that.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

// The movie making (center) panel!
//-----------------------------------------
class MakeAnimPanel extends Panel {
		String title;
      	Image offscreen;
      	Graphics dbG;
      	boolean dblbuff = true;
      	DataBuffer buffer;
		dataSet datum;
		double r, theta;
      	/**
      	 * Buffer entry shown by the next update.
      	 */
      	int index;			//movie frame number
      	/**
      	 * Pixel row of the equilibrium marker; doequil recomputes it.
      	 */
      	int yloc = 172;
      	int line;
      	boolean first = true;
		boolean liveFlag = false;
      	boolean simMode = false;		//false=bob at rest;true=simulation/live

		double PI = Math.PI;
		double equil;
		double bobL = .3175;
		int dx, dy;
      	int centerx = 51;
      	/**
      	 * Pixel row of the bob's center, 20 pixels per unit of r below row 50.
      	 */
      	int centery = 300 - 60;
      	boolean dragme = false;
		double beta = 6.28;
      	int r1 = 5;
      	int r2 = 5;
      	int offset = 9;

      	int w;
      	int h;
      	int wn;
      	int hn;

		Font f = new Font("TimesRoman",Font.BOLD,12);
		MightySpring spring;
      	Dimension dimen;
      	SpringMass controller;

		// Constructor
 		MakeAnimPanel(DataBuffer buffer, String nm, SpringMass controller){
		    this.title = nm;                    		
      		this.controller = controller;
		    this.buffer = buffer;
		    datum = new dataSet();
			spring = new MightySpring();        //create the spring shape
		}

		//sets the index number of the frame
		public void setIndex(int index) {
			this.index = index;
			repaint();
		}

		public void setSimMode(boolean mode) {
			simMode = mode;
		}

		/**
		 * Inverse of update's r = 3 + length. A bob dropped at row 170 gives r = 6 and a stretch
		 * of 3.
		 */
		public double getInitStretch() {
		    return r - 3.0;
	        }
		public void doequil(double equilibrium) {
			equil = equilibrium;
			// Same scale as the spring: 20 pixels per unit below row 50, with 3 added to the
			// argument first. An argument of 0 puts the marker at row 110.
			yloc = 50+(int)(20*(equilibrium+3.0));
			// Draws immediately on the panel's current graphics instead of waiting for a repaint.
			Graphics g = this.getGraphics();
			paintequil(g);
			g.dispose();
		}

		public void paintequil(Graphics g) {
			g.setColor(Color.white);
			// Clears the marker strip before redrawing, so the previous marker does not remain.
			g.fillRect(10,100,13,150);
			g.setColor(Color.red);
			g.drawLine(12,yloc,22,yloc);
			g.drawLine(12,yloc-30,12,yloc+30);
		}

		/**
		 * When not simulating, passes the event through mouseDown, mouseUp and mouseDrag in that
		 * order.
		 */
		public boolean actions(Event e, Object arg) {
			if (!(simMode)){
				mouseDown(e,e.x,e.y);
				mouseUp(e,e.x,e.y);
				mouseDrag(e,e.x,e.y);
			}
			return true;
		}

		public void update(Graphics g) {
			// The offscreen image is made once at the size current at that moment and reused on
			// later updates.
			if(first) {
				// create an offscreen graphics pane to keep things from flashing
				offscreen = createImage(size().width, size().height);
				dbG = offscreen.getGraphics();
				first = false;
			}
			// get the parameters and set the x and y
			datum = buffer.get(index);
				// The 3 added here is removed again by getInitStretch; theta stays at PI/2, so the
				// spring hangs straight down.
				r = 3 + datum.getLength();
				theta = PI/2 - 0.0;
			if (dblbuff){
				paint(dbG);
			g.drawImage(offscreen,0,0,this);
		      } else paint(g);
	      }

        
		
		public void paint(Graphics g) {
			dimen = size();
			w = dimen.width;
			h = dimen.height;

			centerx = w/2;          //x-center of offscreen graphics pane

			//Now actually build the image
			g.setColor(Color.lightGray);
			g.fillRect(0,0,w,h);
			g.setColor(Color.white);
			g.fillRect(9,9,w-18,h-18);
			g.setColor(Color.black);
			g.drawRect(9,9,w-18,h-18);
			//A surface to show on:
		       	if (simMode == false){
				g.setColor(Color.lightGray);
				g.drawRect(w/2 -30, 103, 60, 137);
				g.setColor(Color.black);
				// Before a run the length comes from the dragged bob instead of the buffer. The
				// start row 240 gives r = 9.5.
				r = (centery - 50)/20.0;
				theta = PI/2;
				g.setFont(f);
				g.drawString("Drag Bob to New Starting Point",w/2-80,h-45);
				g.drawString("Set Parameters with Scrollbars",w/2-80,h-30);
				g.drawString("Click Start, and wait a moment!",w/2-80,h-15);
		                g.setColor(Color.red);
			        g.drawLine(12,yloc,22,yloc);
			        g.drawLine(12,yloc-30,12,yloc+30);
			} else {
		                g.setColor(Color.red);
				g.drawLine(12,yloc,22,yloc);
			}
			g.setFont(new Font("TimesRoman",Font.BOLD,14));
			g.drawString(title, w/3 +5,25);
			// The selected entry of the controller's material chooser is passed to the spring
			// drawer.
			int selection = controller.material.getSelectedIndex();
			
			spring.draw_spring(g,w/2,50,r,theta, selection);
		}
		
		// User may change bobs position before animation
		// begins... to do this the linear spring must be redrawn
		public boolean mouseDown(Event e, int x, int y) {
			if(!simMode) {
				centerx = w/2;
				centery = 50 + (int)(r*20.0);
				dx = centerx - x;
				dy = centery - y;
				if (Math.sqrt(Math.pow(dx,2) +
				Math.pow(dy,2))< 15)
					dragme = true;
			}
			return true;
		}
		public boolean mouseUp(Event e, int x, int y) {
			dragme = false;
			return true;
		}
		public boolean mouseDrag(Event e, int x, int y) {
			if (dragme == true) {
				centerx = x + dx;
				centery = y + dy;
				// The horizontal position is forced back to center, so only vertical dragging has
				// effect. Rows 120 to 240 correspond to r from 3.5 to 9.5, a stretch of 0.5 to
				// 6.5.
				centerx = w/2;
				if (centery < 120) 
					centery = 120;
				else if (centery > 240)
					centery =240;
				repaint();
			} 
			return true;
		}
		public Dimension minimumSize() {
        return new Dimension(200, 350);
      }
		public Dimension preferredSize() {
        return minimumSize();
      }
	}
