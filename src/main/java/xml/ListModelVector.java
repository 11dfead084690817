package xml;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * List model over a Vector. An index outside the data gives null.
 */
class ListModelVector extends AbstractListModel
{
    Vector data = new Vector();

    public void setData(Vector vector){
        data = vector;
    }

    public int getSize(){
        return data.size();
    }

    public Object getElementAt(int index){
        if(index<0 || index>=data.size()) return null;
        return data.elementAt(index);
    }
}
