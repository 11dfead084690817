/*
 * Builds one question category from a DOM element. It reads the ID, NAME, INFO and PARENT children
 * into fields and turns each QUESTION found inside QUESTIONS into a Question that is kept in
 * order. It can then render those questions as an HTML table. Parsing happens only in the Node
 * constructor, while the no-argument constructor leaves every field at its empty default. toString
 * returns the name, so lists and tree nodes holding a category display its name.
 */
package xml;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class QuestionCategoty extends Q_Base
{
	String id="";
	String info="";
	String name="";
	/**
	 * Id of the enclosing category, matched against other categories' id when the tree is built;
	 * stays empty when no PARENT child exists.
	 */
	String parent="";
	/**
	 * Questions in the order their QUESTION elements appear.
	 */
	Vector questions= new Vector();

	public QuestionCategoty(Node nodo)
	{
		procesaNodo(nodo);
	}

	public QuestionCategoty()
	{
	}

	/**
	 * Emits one row per question, with the question's toString followed by a line break; a
	 * category with no questions gives a table with an empty body.
	 */
	public String getQuestionsHTML()
	{
		String str="<TABLE style=\"width: 100%; text-align: left;\"" +
		"border=\"1\" cellpadding=\"2\"" +
		"cellspacing=\"2\">";
		str +="<TBODY>";

		for (int i=0; i<questions.size(); i++){

			str += "<TR><TD>";
			str += questions.elementAt(i).toString();
			str += "<BR></TD></TR>";
		}
		str += "</TBODY></TABLE>";
		return str;
	}
	/**
	 * With three registered questions this returns "N = 3".
	 */
	public String getSize()
	{
		return "N = "+questions.size();
	}

	private String getValueStringFirstElement2 (NodeList nList)
	{
		if (nList.getLength() != 0){
				return  nList.item(0).toString();
		}
		return "";
	}

    private void procesaNodo(Node nodo)
	{
		// Tag names are compared ignoring case, and non-matching children such as whitespace text
		// nodes are skipped; a repeated ID, NAME, INFO or PARENT element overwrites the earlier
		// value.
		for(int i = 0; i <nodo.getChildNodes().getLength(); i++) {
		    Node nodoHijo = nodo.getChildNodes().item(i);
	   		String etiqueta = nodoHijo.getNodeName();

			if (etiqueta.equalsIgnoreCase("ID")) {
				id=getValueStringFirstElement (nodoHijo.getChildNodes());
			} else
			if (etiqueta.equalsIgnoreCase("NAME")) {
				name=getValueStringFirstElement (nodoHijo.getChildNodes());
			} else
			if (etiqueta.equalsIgnoreCase("INFO")) {
				info=getValueStringFirstElement (nodoHijo.getChildNodes());
			} else
			if (etiqueta.equalsIgnoreCase("PARENT")) {
				parent=getValueStringFirstElement (nodoHijo.getChildNodes());
			} else
			if (etiqueta.equalsIgnoreCase("SORTORDER")) {
				// ignored
			} else
			if (etiqueta.equalsIgnoreCase("PUBLISH")) {
				// ignored
			} else
			if (etiqueta.equalsIgnoreCase("STAMP")) {
				// ignored
			} else
			if (etiqueta.equalsIgnoreCase("QUESTIONS")) {
				// Several QUESTIONS elements all append to the same list.
				procesaQuestions (nodoHijo);
			}
		}
	}

    private void procesaQuestions(Node nodo)
	{
		for(int i = 0; i <nodo.getChildNodes().getLength(); i++) {
		    Node nodoHijo = nodo.getChildNodes().item(i);
				 String etiqueta = nodoHijo.getNodeName();
			if (etiqueta.equalsIgnoreCase("QUESTION")) {
					Question question = new Question(nodoHijo);
					registerQuestion(question);
				}
		}
	}

    private void registerQuestion(Question newquestion)
	{
		questions.addElement(newquestion);
	}

	public String toString()
	{
		return name;
	}
}
