/*
 * Builds a question from an XML DOM element by reading its direct children, comparing tag names
 * without regard to case. Scalar tags set inherited fields from their first child's text, type
 * tags add one descriptor each to answersType, MATCHS adds one Q_Match per MATCH child, and
 * ANSWERS adds one Answer per ANSWER child to answers. Other tags are skipped and a repeated
 * scalar tag keeps its last value. Descriptors stay in document order, so code reading
 * answersType.firstElement() gets the first one; getAnswer then finds answers by id.
 */
package xml;

import java.util.Enumeration;

import org.w3c.dom.Node;

class Question extends QuestionBase{
    public static String TRUEFALSE="TRUEFALSE", SHORTANSWER="SHORTANSWER";
    public static String NUMERICAL="NUMERICAL",MULTICHOICE="MULTICHOICE";
    public static String ANSWERS="ANSWERS", ANSWER="ANSWER";
    public static String MATCHS="MATCHS",MATCH="MATCH";
    /**
     * Marker that filtrarTextoEnString cuts out of the question text wherever it appears.
     */
    public static String referenciaImagenes = "$@FILEPHP@$/";

    public Question(Node node){
        analizaNodo(node);
    }

    private void analizaNodo(Node nodo){
        String etiqueta;
        Node nodoHijo;
        for(int i=0; i<nodo.getChildNodes().getLength(); i++){
            nodoHijo = nodo.getChildNodes().item(i);
            etiqueta = nodoHijo.getNodeName();
            if(etiqueta.equalsIgnoreCase(Q_Base.ID)){
                id = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                continue;
            }
            if(etiqueta.equalsIgnoreCase("PARENT")){
                parent = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                continue;
            }
            if(etiqueta.equalsIgnoreCase("NAME")){
                name = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                continue;
            }
            if(etiqueta.equalsIgnoreCase("QUESTIONTEXT")){
                questionText = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                // The scan runs only when the marker is present, so other text is kept as read.
                if(questionText.indexOf(referenciaImagenes)>=0)
                    questionText = filtrarTextoEnString(referenciaImagenes,questionText);
                continue;
            }
            if(etiqueta.equalsIgnoreCase("IMAGE")){
                image = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                continue;
            }
            if(etiqueta.equalsIgnoreCase("QTYPE")){
                qtype = Q_Base.getValueStringFirstElement(nodoHijo.getChildNodes());
                continue;
            }
            if(etiqueta.equalsIgnoreCase(TRUEFALSE)){
                Q_TrueFalse qdata = new Q_TrueFalse(nodoHijo);
                answersType.addElement(qdata);
                continue;
            }
            if(etiqueta.equalsIgnoreCase(SHORTANSWER)){
                Q_ShortAnswer qdata = new Q_ShortAnswer(nodoHijo);
                answersType.addElement(qdata);
                continue;
            }
            if(etiqueta.equalsIgnoreCase(MULTICHOICE)){
                Q_Multichoice qdata = new Q_Multichoice(nodoHijo);
                answersType.addElement(qdata);
                continue;
            }
            // MATCH elements are nested one level down, so each one is added separately by
            // analizaNodoMATCHS.
            if(etiqueta.equalsIgnoreCase(MATCHS)){
                // vienen match hijos aparte
                analizaNodoMATCHS(nodoHijo);
                continue;
            }
            if(etiqueta.equalsIgnoreCase(NUMERICAL)){
                Q_Numerical qdata = new Q_Numerical(nodoHijo);
                answersType.addElement(qdata);
                continue;
            }
            if(etiqueta.equalsIgnoreCase(ANSWERS)){
                analizaNodoANSWERS(nodoHijo);
                continue;
            }
        }
    }

    /**
     * Children other than ANSWER, including whitespace text nodes, are skipped.
     */
    private void analizaNodoANSWERS(Node nodo){
        String etiqueta;
        Node nodoHijo;
        for(int i=0; i<nodo.getChildNodes().getLength(); i++){
            nodoHijo = nodo.getChildNodes().item(i);
            etiqueta = nodoHijo.getNodeName();
            if(etiqueta.equalsIgnoreCase(ANSWER)){
                // OK Existe ANSWER aqui
                Answer answer = new Answer(nodoHijo);
                answers.addElement(answer);
                continue;
            }
        }
    }

    private void analizaNodoMATCHS(Node nodo){
        String etiqueta;
        Node nodoHijo;
        for(int i=0; i<nodo.getChildNodes().getLength(); i++){
            nodoHijo = nodo.getChildNodes().item(i);
            etiqueta = nodoHijo.getNodeName();
            // Each MATCH becomes one descriptor, which becomes one row in the match panel.
            if(etiqueta.equalsIgnoreCase(MATCH)){
                Q_Match qdata = new Q_Match(nodoHijo);
                // no hace falta qdata.analizaNodo(node1) pues es un nivel
                answersType.addElement(qdata);
                continue;
            }
        }
    }

    /**
     * Removes each occurrence from left to right and joins the pieces between them: with filtro
     * "ab" and texto "xabyabz" the result is "xyz". It is only called here with
     * referenciaImagenes.
     */
    private String filtrarTextoEnString(String filtro, String texto){
        String ret = "";
        int index=0;
        String remain = texto;
        while(remain.indexOf(filtro)>=0){
            index = remain.indexOf(filtro);
            ret = ret + remain.substring(0,index) ;
            remain = remain.substring(index+filtro.length());
        }
        // se eliminan todas las apariciones de filtro y se conserva el resto del texto
        ret +=remain;
        return ret;
    }

    /**
     * Ids compare ignoring case, and the first match is returned; null when none matches.
     */
    public Answer getAnswer(String idAnswer){
        Enumeration e = answers.elements();
        Answer ans=null;
        while(e.hasMoreElements()){
            ans = (Answer)e.nextElement();
            // idAnswer must not be null; an Answer with a null id is passed over, since
            // equalsIgnoreCase returns false for null.
            if(idAnswer.equalsIgnoreCase(ans.id)) return ans;
        }
        return null;
    }

    public String toString(){
        return name;
    }
}
