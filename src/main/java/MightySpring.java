/*
 * Draws a spring hanging from a purple mount at (locx, locy), as a 200-point coil or, when flag is
 * nonzero, as a straight line of length 20*kp, then a green bob at its lower end; each call
 * overwrites the theta and k fields.
 */
import java.awt.Color;
import java.awt.Graphics;

/*
       A class for rendering springs
 */

class MightySpring 
{
double r1 = 5.0;		// amplitude of major axis (in pixels)
double r2 = 5.0;		// amplitude of minor axis (in pixels)
double beta = 6.28;	// radian frequency (the larger the beta, the more coils there are in the spring)
double theta = Math.PI/2.0; // rotation of the oscillation about axis
double k = 5.0;		// the spring constant per unit length of spring

    void draw_spring(Graphics g, int locx, int locy, double kp, double thetap, int flag)
    { 
		int i, x, y, a, b;
		a = 0;
		b = 0;
		theta = thetap;
		k = kp;


	g.setColor(new Color(153,0,255));
    g.fillRect(locx - 15, locy -15, 30, 15);
    g.setColor(Color.black);
    g.drawRect(locx - 15, locy -15, 30, 15);
    g.setColor(Color.blue);
		if (flag == 0) {
       	// Each step turns beta/10, about 0.63 rad, so ten points make one coil; b keeps the last
       	// point's y, which is where the bob is drawn.
       	for(i = 0; i < 200; i++){
			x = (int)((r1*Math.cos((beta*i)/10)) + (k*Math.cos(theta)*i)/10 + i/100.0);
			y = (int)((r2*Math.sin((beta*i)/10)) + (k*Math.sin(theta)*i)/10 + i/100.0);
        	g.drawLine(a + locx,b + locy,x + locx,y + locy);
			a = x;
			b = y;
		}
		} else {
			x = (int)(20 * kp * Math.cos(theta));
			b = (int) (20 * kp * Math.sin(theta));
        	g.drawLine(locx,locy,x + locx,b + locy);
		}
		// The bob hangs at the lower end of the spring's axis, rotated by theta.
		x = (int)(20 * k * Math.cos(theta));
    g.setColor(Color.green);
    g.fillOval(x + locx - 15, b + locy -15, 30, 30);
    g.setColor(Color.blue);
    g.drawOval(x + locx - 15, b + locy -15, 30, 30);
	}

}
