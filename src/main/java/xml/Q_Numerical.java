package xml;

import org.w3c.dom.Node;

/**
 * NUMERICAL data: the id of the right answer and the tolerance around it.
 */
class Q_Numerical extends Q_Base
{
    String answer, tolerance;

    public Q_Numerical(Node nodo){
        answer = getValueStringTag(nodo, Question.ANSWER);
        tolerance = getValueStringTag(nodo, "TOLERANCE");
    }
}
