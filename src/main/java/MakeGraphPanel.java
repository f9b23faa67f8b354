/*
 * Holds the buffer and current index that a GraphCanvas reads when it paints. setIndex records the
 * index, requests a repaint and lets the canvas scroll unless checkScroll is set.
 */
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class MakeGraphPanel extends Panel{
	int index;			// allows us to grab data from DataBuffer
	DataBuffer buffer;
	String title;
	boolean checkScroll = false;

	/**
	 * Not assigned in this class; it must be set before setIndex is called.
	 */
	GraphCanvas	graph;

	MakeGraphPanel() {

	}

	public void setInit(DataBuffer buffer, String nm,
	GridBagLayout g,GridBagConstraints gc) {

		this.title = nm;
		this.buffer = buffer;
		g.setConstraints(this, gc);
		setFont(new Font("Helvetica", Font.PLAIN, 14));
	}


	//This sets the x position of the actual points
	public void setIndex(int ind) {
		index = ind;
		graph.repaint();
		if (!checkScroll) graph.scrollCheck(index);

	} // End of setIndex

	public int getIndex() {
			return index;
	}

};               //-----------END OF MakeGraphPanel class---------
