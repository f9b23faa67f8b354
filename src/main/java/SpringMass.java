/*
 * Runs an interactive spring and bob simulation as an applet. init builds the animation panel, two
 * graph panels, up to three sliders, three buttons and two choices; start launches a thread whose
 * run loop waits for Start, then simulate turns the slider values into a MathEngine run that fills
 * the shared buffer and steps every panel through its samples. The sig flags are set on the event
 * thread by action and polled by the simulation thread, and simMode decides which buttons and
 * sliders react.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * SpringMass - a Java applet for animation of a spring and bob.
 * This applet gets simulation output from its math engine, puts it in a shared 
 * buffer called 'buffer', and allows the three graphic
 * panels to grab each piece of output from it and display it.  Also, this class
 * is responsible for creating and integrating all of the animation GUI's such as
 * the buttons and scroll bars.
 */
public class SpringMass extends Applet implements Runnable{		// we can start and stop threads...
	/**
	 * Set by action on the event thread and polled by the simulation thread in run and simulate.
	 */
	volatile boolean sigStart = false;
	volatile boolean sigStop  = false;
	volatile boolean sigPause = false;
	/**
	 * True while output is running; action then listens only to Pause and Stop, and handleEvent
	 * ignores the sliders.
	 */
	boolean simMode  = false;					// 'simulation mode'
	
    /**
     * MathEngine's sample arrays hold 290 entries, so this must not grow beyond that.
     */
    public int numDatums = 290;

    /** 
     * Buffer for panel output...
     */
    DataBuffer 		buffer = new DataBuffer(5, numDatums);
    /**
     * Replaced on every simulate; getvrmldis and getvrmlvel read it, so they need one finished run
     * first.
     */
    MathEngine		engine;						// a spring-mass--system object
    int 			debugLev;
	
	// various parts of the applet
    Thread			TRunning;
    Label			massOfBobLabel, springConstantLabel, dampingCoefficientLabel;
 	double          scaleConstant;
	boolean         damping = (true);
    MakeAnimPanel   animPanel;
    MakeGraph1Panel graph1Panel;
    MakeGraph2Panel graph2Panel;
    
	Button				startBut;		// begin the spring 'running'
	Button				pauseBut;		// pause it
	Button				stopBut;		// stop it completely
    

    Choice				sleepTime;
	Choice				material;
	
	Scrollbar			massOfBobBar;			// mass of the bob
	Scrollbar			springConstantBar;		// spring constant
	Scrollbar			dampingCoefficientBar;	// damping coefficient
	double       		msb = 1.96;
	double        		ksb = 175.0;
	double				equil = 0.12805;		// 'equilibrium displacement'
    // Range Constants
    final int          maxmb = 300;
    /**
     * handleEvent and makeScrollPanel tell the sliders apart by their maximum, so maxmb, maxsc and
     * maxsl must stay distinct.
     */
    final int          minmb = 100;
    final int          curmb = 196;
    final int          maxsc = 2000;
    final int          minsc = 1500;
    final int          cursc = 1750;
    final int          maxsl = 450;
    int minsl;
    final int          cursl = 27;

    /**
     * Called when the applet is loaded; builds all of the controls.
     */
    public void init() {
		resize(600, 500);
		String s = getParameter("debug");
		debugLev = (s == null) ? 0 : Integer.valueOf(s).intValue();
		System.out.println("Debug level is: " + debugLev);
		String dampingParam = getParameter("damping");
		// Only a value of 0 turns damping off, and a missing parameter keeps it on. This must be
		// settled before makeAllTheScrollbars, which creates the damping slider only when damping
		// is true.
		if(dampingParam != null && Integer.parseInt(dampingParam) == 0){
					damping = false; 
		}else{
					damping = true;
		};

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		setFont(new Font("Helvetica", Font.PLAIN, 10));
		
		gbc.gridwidth  = 2;
		gbc.gridheight = 1;
			
		animPanel = new MakeAnimPanel(buffer, "Animation", this);
		animPanel.setBackground(Color.lightGray);
    	gb.setConstraints(animPanel, gbc);
    	add(animPanel);
    	
		gbc.gridwidth = 3;
		
		Panel graphPanels =  new Panel();
		graphPanels.setLayout(new GridLayout(2, 1));
		graph1Panel = new MakeGraph1Panel(	buffer,
								"Displacement and Velocity vs. Time",
								gb,
								gbc);
		graph1Panel.setBackground(Color.lightGray);
		graphPanels.add(graph1Panel);

		graph2Panel = new MakeGraph2Panel(	buffer,
								"Velocity vs. Displacement",
								gb,
								gbc);
		graph2Panel.setBackground(Color.lightGray);
		graphPanels.add(graph2Panel);

		gbc.gridwidth = 3;
		gbc.weightx = 5;
		gbc.gridheight = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gb.setConstraints(graphPanels, gbc);
		add(graphPanels);
 
		makeAllTheScrollbars(gb, gbc);
		makeAllTheButtons(gb, gbc);
		
		// The two helpers leave their own values in gbc, so each field needed for the choices in
		// row 1 is set again.
		gbc.weightx = .8;
		gbc.weighty = 4;
		gbc.ipady = 10;
		
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill   = GridBagConstraints.NONE;

		material = new Choice();
		material.addItem("Spring");
		material.addItem("Rubber Band");
		
		gb.setConstraints(material, gbc);
		add(material);
		
		// The selected index 0, 1 or 2 sets the per-sample delay in simulate to 25, 50 or 100 ms.
		sleepTime = new Choice();
		sleepTime.addItem("Fast"); 
		sleepTime.addItem("Medium"); 
		sleepTime.addItem("Slow");
		

		gbc.weightx = 0.1;
		gbc.gridx = 1;
		gb.setConstraints(sleepTime, gbc);
		add(sleepTime);
    
    }


	/**
	 * Action method for button clicks.
	 */
    public boolean action(Event e, Object o) {
		// Outside a run only Start responds; during one only Stop and Pause do.
		if(!simMode) {					// ... (click 'start'?)
			if (e.target == startBut) {
				sigStart = true;
				sigPause = false;
				pauseBut.setLabel("Pause");
				sigStop = false;
    		}
    	} else if (simMode) {
    		if (e.target == stopBut) {				// ... (click 'stop'?)
				sigStart = false;
				// Clearing sigPause lets a paused simulate leave its wait loop so it can see
				// sigStop.
				sigPause = false;
				pauseBut.setLabel("Pause");
				sigStop = true;
    		}
    		if (e.target == pauseBut) {				// ... (pause!)
				sigStop  = false;
				if(!sigPause)
					pauseBut.setLabel("Unpause");
				else
					pauseBut.setLabel("Pause");
				sigPause = !sigPause;
			}
		}
		return true;
    }





	/**
	 * handleEvent(Event e)
	 * Deal with all those 'scrollbar' thingees...
	 */
    public boolean handleEvent(Event e){
		if(!simMode) {
			if(e.target instanceof Scrollbar)
			{
        		int value = ((Scrollbar)e.target).getValue();
        		// Slider units map to physical values by fixed factors: 27 on the damping slider
        		// shows 2.7, 196 on the mass slider is 1.96 kg, and 1750 on the spring slider is
        		// 175.0 N/m.
        		switch (((Scrollbar)e.target).getMaximum())
           		{
	    			case maxsl:
						double ksl = Math.floor(value)/10.0;
						dampingCoefficientLabel.setText("Damping Coefficient : "+String.valueOf(ksl));
						break;
	    			case maxmb:
	    					msb = value * .01;
							double mB  = Math.floor(value)/100.0;
							massOfBobLabel.setText("Mass of Bob : "+String.valueOf(mB)+"kg");
	     					break;
	    			case maxsc:
	    					ksb = value * 0.1;
							double scp  = Math.floor(value)/10.0;
		 					springConstantLabel.setText("Spring Constant : "+String.valueOf(scp)+"N/m");
		 					break;
				}
     			// Recomputes the resting stretch in the scaled units simulate will use: with msb
     			// 1.96 and ksb 175, msb*9.8/ksb is about 0.1098, resetStretch is 12/0.4273, about
     			// 28.1, and equil is about 3.08.
     			double resetStretch = 12/(0.3175+(msb*9.8/ksb));
     			equil = ((msb*(9.8*resetStretch))/ksb);
        		animPanel.doequil(equil);
				return true;
			}
		}
			// Passing other events up lets the default handler route button clicks to action.
			return super.handleEvent(e);
	}

	/**
	 * Starts the simulation thread if it is not running
  	 */
	public void start() {
		// Guards against a second simulation thread; stop nulls the field so a later start makes a
		// new one.
		if (TRunning == null) {
			TRunning = new Thread(this);
			TRunning.start();
		}
	}
	
	/**
	 * Stops the simulation thread
	 */
	public void stop() {
		if (TRunning != null) {
			TRunning.stop();
			TRunning = null;
		}
	}
	
	/**
	 * This is constructed as a top-level execution loop.
	 * The loop does not quit except when an exception is raised...
     * This method runs under its own thread
	 */
    public void run() {
    	boolean exitFlag = true;
    	
	    while (exitFlag) {				// forever
	    	// Leaving simulation mode reenables the sliders before waiting for the next Start.
	    	simMode = false;
	    	animPanel.setSimMode(false);
    		animPanel.repaint();
		    System.out.println("Applet now in ICS mode.");
			// Polls every 100 ms rather than blocking, since action only sets a flag.
			while (sigStart == false) { 	// wait for 'start'
				try { Thread.sleep(100); } catch (InterruptedException e) { }
			} 
			// Cleared at once so the next pass of the loop waits for a fresh click.
			sigStart = false;
	    	simMode = true;
	    	animPanel.setSimMode(true);
			System.out.println("Applet now in Simulation Mode.");
			simulate();
			System.out.println("Applet Simulation complete.");
		}
		System.out.println("Applet quitting.");
	}

	/**
	 * perform simulation
	 * 
	 * The actual simulation happens here. The spring constant, the mass of the bob and
	 * the damping coefficient are read from the scrollbars, the math engine computes
	 * the whole run, and the panels are then stepped through its output.
	 */
	public void simulate() {
		int      	id 	  	  	= 4;
		double 		interval  	= 30.0;
		double   	gravity   	= 9.8;  
	    double    	iLength  	= 0.3175;
		double		delta		= 0.0;

		// values chosen on the scrollbars
		double 		sprConst  	= 0.1 * springConstantBar.getValue();
		double   	mass   		= 0.01 * massOfBobBar.getValue();
	    double 		damping;
		// dampingCoefficientBar exists only when damping is on, so the flag must be checked before
		// reading it.
		if (this.damping) {
			damping = 0.1 * dampingCoefficientBar.getValue();
		} else {
			damping = 0.0;
		}
		double      initStrch   = animPanel.getInitStretch();

		// Chosen so the resting length, natural length plus static stretch, maps to 12 units:
		// scaleConstant*(iLength + mass*gravity/sprConst) = 12. Gravity, spring constant, mass,
		// natural length and damping are all multiplied by it below; initStrch is passed as is.
		scaleConstant = 12/(iLength+(mass*gravity/sprConst));
		
		engine = new MathEngine(buffer, id, numDatums,
					interval,
					scaleConstant*gravity,
					scaleConstant*sprConst,
					scaleConstant*mass,
					scaleConstant*iLength,
					initStrch,
					scaleConstant*damping,
					delta,
					scaleConstant);
		// run is called directly, not started as a thread, so the buffer is full before the panels
		// index into it.
		engine.run();
		if (debugLev > 3) {
			System.out.println("\tMass: " + mass +
							   "\n\tSpringConstant: "+ sprConst + 
							   "\n\tDamping Coefficent: "+ damping +
							   "\n\tScaleConstant: "+ scaleConstant);
			buffer.diagnostics();
		}
		
		System.out.println("Output commencing.");
		// Starts at -1 because it is incremented before use, giving indices 0 to numDatums-1.
		int timeUnit = -1;
		while(!sigStop && (timeUnit < numDatums - 1)) {
			timeUnit++;
			if (sigPause) {	
				System.out.println("Output paused by sigPause.");
				// Busy-waits in 15 ms steps; Stop also clears sigPause, so this loop can end
				// either way.
				while(sigPause) {
						try { Thread.sleep(15); } catch (InterruptedException e) { }
				}
			System.out.println("Output unpaused.");
			}
			if (debugLev > 2) {
				System.out.println();
				System.out.println("   Emptying buffer timeUnit "+timeUnit);
			}

	   	// All three panels are moved to the same sample so the views stay in step.
	   	animPanel.setIndex(timeUnit);	
		graph1Panel.setIndex(timeUnit);
		graph2Panel.setIndex(timeUnit);

			try { Thread.sleep((int)(25*Math.pow(2.0, sleepTime.getSelectedIndex()))); } catch (InterruptedException e) { }

		}
			if (sigStop)
				System.out.println("Output terminated by sigStop.");
			else
				System.out.println("Output terminated normally.");
		// Reset so the next simulation is not cut short by this Stop.
		sigStop = false;
	}


    /**
     * A little function to make all of the buttons in one sweep...
     */
    protected void makeAllTheButtons(		GridBagLayout gble,
								  	GridBagConstraints gbc) 
   	{
	    // Buttons sit in column 1, rows 2 to 4, beside the sliders that makeAllTheScrollbars puts
	    // in column 0 of the same rows.
	    gbc.gridx = 1;
	    gbc.gridy = 2;
		gbc.weightx = .1;
    	gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.NORTH;
		startBut = new Button("Start");
		gble.setConstraints(startBut, gbc);
		startBut.setForeground(Color.black);
		startBut.setBackground(Color.green);
	    add(startBut);
	    gbc.gridy = 3;
		pauseBut = new Button("Pause");
		gble.setConstraints(pauseBut, gbc);
		pauseBut.setForeground(Color.black);
		pauseBut.setBackground(Color.yellow);
	    add(pauseBut);
	    gbc.gridy = 4;
		stopBut  = new Button("Stop");
		gble.setConstraints(stopBut, gbc);
		stopBut.setForeground(Color.black);
		stopBut.setBackground(Color.red);
	    add(stopBut);
    }


    /**
     * Scrollbar creation time.
     */
    protected void makeAllTheScrollbars(	GridBagLayout gble,
									GridBagConstraints gbc) {
	    gbc.gridheight = 1;
		gbc.gridwidth  = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 0.8;
		gbc.weighty = 0.0;
		gbc.gridx = 0;
		gbc.gridy = 2;
		springConstantBar  = makeScrollPanel("Spring Constant", gble, gbc, minsc, maxsc, cursc);	
		gbc.gridx = 0;
		gbc.gridy = 3;
		massOfBobBar = makeScrollPanel("Mass of Bob", gble, gbc, minmb, maxmb, curmb);
		if (damping){
			gbc.gridy = 4;
			dampingCoefficientBar = makeScrollPanel("Damping Coefficient", gble, gbc, minsl, maxsl, cursl);	
		}
	}

	/**
	 * Builds a panel holding a scrollbar and its label, and adds it to the applet.
	 */
    protected Scrollbar makeScrollPanel(	String msg, 
								GridBagLayout gble, GridBagConstraints gbc,
								int minimum, int maximum, int curval) {
		Panel scrPanel =  new Panel();
		scrPanel.setLayout(gble);
		GridBagConstraints szgbc = new GridBagConstraints();
		
		Scrollbar scDel = 	new Scrollbar(Scrollbar.HORIZONTAL, curval, 2, minimum, maximum);
		    // The label matching this maximum is stored in massOfBobLabel, springConstantLabel or
		    // dampingCoefficientLabel so handleEvent and setvalues can update its text later.
		    switch (maximum)
		    {
				case maxsc:
		 					springConstantLabel = new Label(msg+" : "+String.valueOf(curval*0.1)+" N/m");
		 					break;
				case maxmb:
							massOfBobLabel = new Label(msg+" : "+String.valueOf(curval*0.01)+" kg");
	     					break;
				case maxsl:
	    	    	    	dampingCoefficientLabel = new Label(msg+" : "+String.valueOf(curval/10.0));
	     					break;
			}
	    szgbc.gridwidth=GridBagConstraints.REMAINDER;
		szgbc.fill = GridBagConstraints.HORIZONTAL;
		szgbc.weightx = 1.0;
		gble.setConstraints(scDel, szgbc);
		scrPanel.add(scDel);
		szgbc.weightx = 1.0;
		szgbc.gridwidth=GridBagConstraints.REMAINDER;
		szgbc.fill = GridBagConstraints.NONE;
		szgbc.anchor = GridBagConstraints.CENTER;
		    switch (maximum)
		    {
				case maxsc:
		 					gble.setConstraints(springConstantLabel, szgbc);
		  					scrPanel.add(springConstantLabel);
		  					break;
				case maxmb:
		 					gble.setConstraints(massOfBobLabel, szgbc);
		  					scrPanel.add(massOfBobLabel);
			    			break;
				case maxsl:
		 					gble.setConstraints(dampingCoefficientLabel, szgbc);
		  					scrPanel.add(dampingCoefficientLabel);
			    			break;
				}
		szgbc.fill = GridBagConstraints.NONE;
		szgbc.anchor = GridBagConstraints.CENTER;
		// The finished panel takes the caller's gbc cell; szgbc only lays out the slider and label
		// inside it.
		gble.setConstraints(scrPanel, gbc);
		add(scrPanel);
		return scDel;
	}

/**
 * These are the accessors which the various animation views use to
 * chew at the data stored within.
 */
	public double getScaleConstant(){
	    return scaleConstant;
	}
	public double getvrmldis(int i){
		// Scales displacement by 5 and truncates toward zero before widening back to double: 0.73
		// becomes 3.65 and then 3.0.
		return (int) (5.0*engine.vrmldis[i]);
	}
	public double getvrmlvel(int i){
		return (int) engine.vrmlvel[i];
	}
	/**
	 * Arguments are in slider units: mfl 196 sets 1.96 kg, and kfl 1750 sets 175.0 N/m.
	 */
	public void setvalues(double mfl, double kfl){
	    massOfBobBar.setValue((int)mfl);
		double mBs = mfl/100;
		massOfBobLabel.setText("Mass of Bob : "+String.valueOf(mBs)+"kg");
	    springConstantBar.setValue((int)kfl);
		springConstantLabel.setText("Spring Constant : "+String.valueOf(kfl/10)+"N/m");
	}
}
