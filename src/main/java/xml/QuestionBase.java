package xml;

import java.util.Vector;

/**
 * Data of one QUESTION that every type shares; Question fills it from its node.
 */
class QuestionBase extends Q_Base
{
    String id="", parent="", name="", questionText="", image="", qtype="";
    // datos del tipo (Q_TrueFalse, Q_Match...) y respuestas (Answer)
    Vector answersType = new Vector();
    Vector answers = new Vector();

    public String getTypeString(){
        return qtype;
    }
}
