//----------------------------------------------------------------------------
//--------  The DumbBuffer stores dataSet objects----------------
//----------------------------------------------------------------------------

class DataBuffer {
   public int id;
   public dataSet[]  buffer;
	/**
	 * Each slot gets its own dataSet built with fixed placeholder values, so put can copy fields
	 * into an existing object instead of storing the caller's.
	 */
	public DataBuffer(int id, int size) { 
			this.id = id;
			this.buffer = new dataSet[size];
          	// Fill array with placeholder entries
          	for (int i=0; i < size; i++) { 
            		try {
            			this.buffer[i] = new dataSet(106,97,118,97);
            		}
            		catch (NullPointerException e){ 
            		}
            		;
            	}
          }
	/**
	 * Copies the four fields of input into the object already in the slot. Any reference returned
	 * earlier by get therefore sees the new values. An index at or past the length is reported on
	 * standard error and nothing is stored.
	 */
	public void put(dataSet input,int index) {
			if(index<this.buffer.length) {
		        	this.buffer[index].setLength(input.getLength());
		        	this.buffer[index].setVelocity(input.getVelocity());
		        	this.buffer[index].setTime(input.getTime());
		        	this.buffer[index].setDeltaLength(input.getDeltaLength());
		        } else System.err.println("Index "+index+" is outside buffer bounds.");
          }
	/**
	 * Returns the stored object itself, which put later overwrites in place. An index at or past
	 * the length prints a message and yields null.
	 */
	public dataSet get(int index) {
			if (index<this.buffer.length) { 
                          	return this.buffer[index];
                        }
                        else { 
                        	System.err.println("Index "+index+" is outside buffer bounds.");
                        	return null;
                        }
          }
	/**
	 * Prints the id, the length and each slot's velocity, length, time and delta length. Slots 0
	 * and 1 are compared by reference, not by value.
	 */
	public void diagnostics() {
			System.out.println("==========================================");
			System.out.println("Diagnostics for DumbBuffer ID# "+this.id);
			System.out.println("Length of buffer: "+this.buffer.length);
			if(this.buffer[0] == this.buffer[1])
				System.out.println("Buffer elements 0 and 1 are identical.");
			for(int i=0;i<this.buffer.length;i++) {
				try{
				        System.out.println(i+": <"+this.buffer[i].getVelocity()+", "+this.buffer[i].getLength()+", "+
				        this.buffer[i].getTime()+", "+this.buffer[i].getDeltaLength());
				}
				catch (NullPointerException e){
				        // A null slot is reported here and the loop goes on to the next slot.
				        System.err.println("Index "+i+" is not yet filled.");
				}
			}
			System.out.println("==========================================");
	}  
}
