/*
 * Turns a parsed document into the category list and tree. decode walks from the root through
 * COURSE and QUESTION_CATEGORIES down to each QUESTION_CATEGORY, building a QuestionCategoty per
 * match. The constructor hands the same Vector to the list model, and decode refills that Vector
 * in place before rebuilding the tree from it.
 */
package xml;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

class TestDecoder
{
	Vector categorias;
	public ListModelVector modelCategorias;
	public TreeObject treeCategorias;

	public TestDecoder(DefaultMutableTreeNode top)
	{
			categorias= new Vector();
			modelCategorias= new ListModelVector();
			modelCategorias.setData(categorias);
			treeCategorias= new TreeObject(top);
	}

	public void decode(Node nodo)
	{
		// Clearing instead of replacing keeps modelCategorias bound to this Vector; categories
		// from every COURSE element accumulate in it.
		categorias.removeAllElements();
		for(int i = 0; i <nodo.getChildNodes().getLength(); i++) {
	   		Node nodoHijo = nodo.getChildNodes().item(i);
	   		String etiqueta = nodoHijo.getNodeName();
			if (etiqueta.equalsIgnoreCase("COURSE")) {
				procesaNodoCOURSE (nodoHijo);
			}
		}
		// The tree is rebuilt only after all categories are collected, because a PARENT may name a
		// category that appears later in the document.
		treeCategorias.setCategorias(categorias);
	}

    private void procesaNodoCOURSE(Node nodo)
	{
		for(int i = 0; i <nodo.getChildNodes().getLength(); i++) {
		    Node nodoHijo = nodo.getChildNodes().item(i);
		    String etiqueta = nodoHijo.getNodeName();
			if (etiqueta.equalsIgnoreCase("QUESTION_CATEGORIES")) {
				procesaNodoQUESTION_CATEGORIES (nodoHijo);
			}
		}
	}

    private void procesaNodoQUESTION_CATEGORIES(Node nodo)
	{
		for(int i = 0; i <nodo.getChildNodes().getLength(); i++) {
		    Node nodoHijo = nodo.getChildNodes().item(i);
		    String etiqueta = nodoHijo.getNodeName();
			if (etiqueta.equalsIgnoreCase("QUESTION_CATEGORY")) {
				QuestionCategoty categoria = new QuestionCategoty(nodoHijo);
				categorias.addElement(categoria);
			}
		}
	}

}
