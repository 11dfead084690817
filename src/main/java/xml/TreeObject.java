/*
 * A panel whose tree of question categories hangs under a caller-supplied root, nested by parent
 * id. Building takes two passes: first each id is mapped to a new tree node, then each node is
 * attached under its parent's node or under top. setCategorias clears top before rebuilding, so
 * repeated decodes replace the old tree.
 */
package xml;

import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeObject extends JPanel
{
	GridLayout gridLayout1 = new GridLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	DefaultMutableTreeNode top;

	public TreeObject(DefaultMutableTreeNode top, Vector categorias)
	{
		this.top=top;
	    createNodes(top, categorias);
	}

	public TreeObject(DefaultMutableTreeNode top)
	{
		this.top=top;
	}

	private void createNodes(DefaultMutableTreeNode top, Vector categorias)
	{
		Enumeration e;
		// category id -> tree node
		Hashtable hash= new Hashtable();

		QuestionCategoty cat;

		e= categorias.elements();
		while(e.hasMoreElements()){
			cat=(QuestionCategoty)e.nextElement();
			// When ids repeat, the later category replaces the earlier in the map, so only the
			// last one with that id gets a node.
			hash.put(cat.id,new DefaultMutableTreeNode(cat));
		}

		// link each node to its parent; categories without a known parent go under top
		e= categorias.elements();
		while(e.hasMoreElements()){
			cat=(QuestionCategoty)e.nextElement();
			// An empty parent or an id absent from the list yields null here. For example, id "5"
			// with parent "2" goes under the node of "2", while a parent naming no listed category
			// puts it under top.
			DefaultMutableTreeNode parent=(DefaultMutableTreeNode)hash.get(cat.parent);
			DefaultMutableTreeNode child=(DefaultMutableTreeNode)hash.get(cat.id);

			if (parent==null) {
				if (child != null) top.add(child);
			}
			else{
				parent.add(child);
			}
		}
	}

	public void setCategorias(Vector cat)
	{
		// Drops nodes from the previous decode so they are not stacked with the new ones.
		top.removeAllChildren();
		createNodes(top,cat);
	}

}
