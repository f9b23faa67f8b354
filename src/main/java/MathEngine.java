/** Spring Math Engine
 *  The mathematical model of the springy bob.
 *  To change the values of the mathematical variables, change the values
 *  of h through scale (variables header).
 */
public class MathEngine extends Thread
{
	final double PI = Math.PI;
	double velocity;
	double length;
	double time;
	double delta_velocity;
	double delta_length;
	double equil;

	/**
	 * Indexed by sample number, so numDatums must not exceed 290; they hold each sample's offset
	 * from equilibrium and its velocity.
	 */
	double[] vrmldis = new double[290];
	double[] vrmlvel = new double[290];


    DataBuffer buffer;
    int id;
    int numDatums;

    double h = 30.0;			// samples per unit time
    double g = 9.8;				// acceleration due to gravity (m/s/s)
	double k = 17.0;			// spring constant (N/m)
    double m = 15.0;			// mass of the bob (kg)
    double l = 5.0;				// equilibrium length of the spring (m)

	double length_init = 5.0;	// initial stretched length of string (m)
	double velocity_init;		// initial velocity of the bob (m/s)
	double delta_length_init;	// initial delta length of the bob (m)
	double delta_velocity_init;	// initial delta velocity of the bob (m/s)
	double q = 0.01;				// damping coefficient (kg s-1)
	double scale = 1.0;			// scaling

/** Constructor Definition
 */
    MathEngine (DataBuffer buffer1, int buffer1Id, int numDat1,
					double interval1, double gravity1, double sprConst1,
					double mass1, double eqLength1, double init1, 
					double damping1, double delta1, double scale1)
    {
		buffer = buffer1;
		id = buffer1Id;
		numDatums = numDat1;
		h = interval1;
		g = gravity1;
		k = sprConst1;
		m = mass1;
		l = eqLength1;
		length_init = init1;
		q = damping1;
		delta_length_init = delta1;
		scale = scale1;
    }

    public void run() 
    {
		dataSet data = new dataSet();
		// Static stretch under the bob's weight; every sample stores x_t as the offset from it and
		// x_t + equil as the length.
		equil = (m*g)/k;
		System.out.println("Equil is : " + equil);


/******************************************************************************************************************/
// THIS SECTION OF CODE FEATURES THE RESPONSE OF AN UNFORCED, UNDER DAMPED OSCILLATOR

/** the following code compares the damping coefficient (q) with its critical value by way of the parameter
 * "gamma". If q*q exceeds 4km, then the system is over damped. If gamma is (nearly) 0 then
 * the system is critically damped. Otherwise the system is under damped and oscillates
 */


double x = q*q - 4*k*m;
// Dividing by scale undoes the caller's scaling: when q, k and m are each multiplied by s, q*q -
// 4*k*m grows by s*s and its root by s. With the default sliders (q 2.7, k 175, m 1.96) x is about
// -1365 and gamma about 36.9, so the motion is under damped.
double gamma = Math.sqrt(Math.abs(x))/scale;

// The 0.1 margin keeps the under and over damped formulas, which divide by the root of the
// discriminant, away from a near-zero divisor; those cases fall to the critically damped branch.
if ((x < 0) && gamma > 0.1)	{  
			System.out.println("Under damped");

/** the following code calculates the exponentially damped sine curve for the under damped configuration*/
	double A, B;
	double frequency = ((Math.sqrt((4*k*m)-(q*q)))/(2*m));
		A = (length_init - equil);
		System.out.println("length_init is : "+ length_init);
		// B makes the initial velocity zero: at t = 0 the velocity is -q*A/(2m) + B*frequency,
		// which vanishes for this B, so the bob starts from rest at length_init.
		B = ((q*(A))/Math.sqrt((4*k*m)-(q*q)));

		for(int time = 0; time <= numDatums-1; time++){
			// time is an int but h is a double, so the division is floating point; with h = 30,
			// sample 15 lands at 0.5.
			double dis_t = time/h;

			double u = Math.pow(Math.E,-((q*dis_t)/(2*m)));
			double v = Math.cos(frequency*dis_t);
			double w = Math.sin(frequency*dis_t);

			double x_t = u*((A*v) + (B*w));
			// Derivative of x_t by the product rule: the envelope u contributes -q/(2m) times x_t,
			// and the oscillating part contributes its own derivative scaled by u.
			double velocity = -0.5*(q/m)*x_t + (u*((-A*Math.sin(frequency*dis_t)*frequency)+(B*Math.cos(frequency*dis_t)*frequency)));

			data.setVelocity(velocity);
			data.setLength(x_t + equil);
			data.setTime(dis_t);
			data.setDeltaLength(x_t);
		buffer.put(data, time);

			vrmldis[time] = x_t;
			vrmlvel[time] = velocity;

		}
		// Returning here matters because the next test, gamma > 0.1, also holds for an under
		// damped system and would overwrite the buffer.
		return;
	}
/******************************************************************************************************************/
// THIS SECTION OF CODE FEATURES THE RESPONSE OF AN UNFORCED, OVER DAMPED OSCILLATOR

if (gamma > 0.1)	{  
		System.out.println("Over damped");
		double t1, t2, M1;
		double Bfreq = (Math.sqrt((q*q)-(4*k*m)))/(2*m);
		M1 = (length_init - equil);
		// t1 and t2 sum to M1, and their difference times Bfreq cancels -q*M1/(2m), so the over
		// damped curve also starts at length_init with zero velocity.
		t1 = 0.5*(M1 + (q*M1)/Math.sqrt((q*q)-(4*k*m)));
	
		t2 = -0.5*((-M1) + (q*M1)/Math.sqrt((q*q)-(4*k*m)));

/** the following code calculates the exponentially damped curve for the over damped configuration*/


		for(int time = 0; time <= numDatums-1; time++){
			double dis_t = time/h;

			double u = Math.pow(Math.E,-((q*dis_t)/(2*m)));
			double v = Math.exp((Bfreq*dis_t));
			double w = Math.exp((-Bfreq*dis_t));

			double x_t = u*((t1*v) + (t2*w));

			double velocity = -(0.5*(q/m)*x_t) + (u*((t1*Bfreq*Math.exp((Bfreq*dis_t))) + (t2*(-Bfreq)*Math.exp((-Bfreq*dis_t)))));

			data.setVelocity(velocity);
			data.setLength(x_t + equil);
			data.setTime(dis_t);
			data.setDeltaLength(x_t);

			vrmldis[time] = x_t;
			vrmlvel[time] = velocity;

		buffer.put(data, time);
		}
	return;
	}

/******************************************************************************************************************/
// THIS SECTION OF CODE FEATURES THE RESPONSE OF AN UNFORCED, CRITICALLY DAMPED OSCILLATOR

if (gamma <= 0.1) {
		System.out.println("Critically damped");
		double D1, D2;
		D1 = length_init - equil;
		// D2 = q*D1/(2m) gives zero velocity at t = 0, matching the other two branches.
		D2 = (q*D1)/(2*m);

	/** the following code calculates the exponentially damped ramp curve for the critically damped configuration*/

		for(int time = 0; time <= numDatums-1; time++){
			double dis_t = time/h;
	
			double u = Math.pow(Math.E,-((q*dis_t)/(2*m)));
			double v = (D1 + D2*dis_t);
			double w = D2;

			double x_t = u*(v);
			double velocity = (-0.5*(q/m)*x_t) + (u*(w));
	
			data.setVelocity(velocity);
			data.setLength(x_t + equil);
			data.setTime(dis_t);
			data.setDeltaLength(x_t);

		buffer.put(data, time);

			vrmldis[time] = x_t;
			vrmlvel[time] = velocity;

		}
	return;
	}


    }
}
