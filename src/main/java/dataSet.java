/**
 * Holds one sample as four doubles in a fixed array, with slot 0 written by setVelocity, 1 by
 * setLength, 2 by setTime and 3 by setDeltaLength; each getter reads its slot, and getValue(n)
 * returns slot n, throwing for n outside 0 to 3.
 */
public class dataSet implements Cloneable
{
	String StrValues[] = { "Theta", "Length", "Time", "dLength" };
	private double Values[] = { 0.0, 0.0, 0.0, 0.0 };

	public double getValue(int n){
		return Values[n];
	}
	dataSet(double t, double l, double p, double dl)
	{
		Values[0] = t;
		Values[1] = l;
		Values[2] = p;
		Values[3] = dl;
	}

	dataSet()
	{
		Values[0] = 0.0;
		Values[1] = 0.0;
		Values[2] = 0.0;
		Values[3] = 0.0;
	}

	double getVelocity()
	{
		return Values[0];
	}
	
	double getLength()
	{
		return Values[1];
	}
	
	double getTime()
	{
		return Values[2];
	}
	
	double getDeltaLength()
	{
		return Values[3];
	}
	
	void setVelocity(double z)
	{
		Values[0] = z;
	}
	
	void setLength(double x)
	{
		Values[1] = x;
	}
	
	void setTime(double t)
	{
		Values[2] = t;
	}
	
	void setDeltaLength(double y)
	{
		Values[3] = y;
	}
	
}
