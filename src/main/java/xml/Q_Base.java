package xml;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class Q_Base
{
    // tipo base and tipos estasticos
    public static String ID = "ID",QUESTIONTEXT ="QUESTIONTEXT";
    public static String QUESTION = "QUESTION", ANSWERTEXT = "ANSWERTEXT";
    public static String GRADE="GRADE", TRUEANSWER="TRUEANSWER";
    public static String FALSEANSWER = "FALSEANSWER";
    static JFrame f = new JFrame();
    static JPanel panel = new JPanel();
    static JScrollPane pane = new JScrollPane();
    static JTextArea textArea = new JTextArea();

    public Q_Base(){}

    /**
     * Returns the text of the first child. An empty list gives "", and a text node gives its data.
     * Any other node gives its text content, and that case is logged to textArea.
     */
    public static String getValueStringFirstElement(NodeList nodeList){
        String ret="";
        short type;
        if(nodeList.getLength()==0) return ret;
        type = nodeList.item(0).getNodeType();
        if(type==Node.TEXT_NODE){
            return ((Text)nodeList.item(0)).getData();
        }
        else{
            textArea.append("Tipo COMPLICADO "+nodeList.item(0).getNodeType()+"\n");
            return nodeList.item(0).getTextContent();
        }
    }

    /**
     * Returns the text of the last child of nodo whose tag matches etiqueta ignoring case, or ""
     * when there is none.
     */
    public static String getValueStringTag(Node nodo, String etiqueta){
        String ret="";
        NodeList hijos = nodo.getChildNodes();
        for(int i=0; i<hijos.getLength(); i++){
            if(hijos.item(i).getNodeName().equalsIgnoreCase(etiqueta))
                ret = getValueStringFirstElement(hijos.item(i).getChildNodes());
        }
        return ret;
    }
}
