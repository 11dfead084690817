/*
 * Shows the currently chosen question category: its name on top, a single-selection list of its
 * questions in the middle, and tabs with its size, parent and id at the bottom. setCategoriaActual
 * stores the category and refills the labels through updateInfoPanel. For a non-null category it
 * also loads the category's questions into the list model. Selecting a question in the list passes
 * it to the GestorTest given through setGestor, so setGestor must be called before a question can
 * be picked.
 */
package xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PanelQuestionCategoty extends JPanel implements
    ListSelectionListener {
  /**
   * The category being shown; when null, updateInfoPanel leaves every label blank.
   */
  QuestionCategoty categoria = null;
  BorderLayout borderLayout1;
  JPanel jPanelName = new JPanel();
  JPanel jPanel2;
  JPanel jPanel1;
  JLabel jLabelName;
  BorderLayout borderLayout2;
  GridLayout gridLayout2;
  JPanel jPanelID;
  Border border1;
  TitledBorder titledBorder1;
  JLabel jLabelID;
  /**
   * Backs jListQuestion; setCategoriaActual swaps its data each time a non-null category is shown.
   */
  public ListModelVector modelQuestions;
  JScrollPane jScrollPaneQuestion;
  Border border2;
  TitledBorder titledBorder2;
  JPanel jPanelParent = new JPanel();
  JLabel jLabelParent;
  Border border3;
  TitledBorder titledBorder3;
  JPanel jPanelSize;
  JList jListQuestion;
  Border border4;
  TitledBorder titledBorder4;
  JLabel jLabelSize;
  JTabbedPane jTabbedPane1;
  BorderLayout borderLayout3;
  BorderLayout borderLayout4;
  TitledBorder titledBorder5;
  GestorTest gestor;

  public PanelQuestionCategoty() {
    borderLayout1 = new BorderLayout();
    jPanel2 = new JPanel();
    jLabelName = new JLabel();
    borderLayout2 = new BorderLayout();
    jPanelID = new JPanel();
    jLabelID = new JLabel();
    jLabelParent = new JLabel();
    jScrollPaneQuestion = new JScrollPane();
    jListQuestion = new JList();
    jPanel1 = new JPanel();
    gridLayout2 = new GridLayout();
    jLabelSize = new JLabel();
    jPanelSize = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    borderLayout3 = new BorderLayout();
    borderLayout4 = new BorderLayout();

    // The model is attached here, before jbInit lays out the list, so the list always has a model
    // when it is added to the panel.
    modelQuestions=new ListModelVector() ;
    jListQuestion.setModel(modelQuestions);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(165, 163, 151)), "Categoria");
    border1 = BorderFactory.createEmptyBorder();
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(Color.
                                     white, 1), "Name");
    border2 = BorderFactory.createEmptyBorder();
    titledBorder3 = new TitledBorder(BorderFactory.createLineBorder(Color.
                                     white, 1), "Parent");
    border3 = BorderFactory.createLineBorder(Color.white, 1);
    titledBorder4 = new TitledBorder(border3, "Id");
    border4 = BorderFactory.createLineBorder(Color.white, 1);
    titledBorder5 = new TitledBorder(border4, "Size");
    this.setBorder(titledBorder1);
    this.setMinimumSize(new Dimension(100, 177));
    this.setPreferredSize(new Dimension(100, 250));
    this.setLayout(borderLayout1);
    jPanelName.setBorder(titledBorder2);
    jPanelName.setPreferredSize(new Dimension(47, 45));
    jPanelName.setLayout(borderLayout3);
    jPanelParent.setBorder(titledBorder3);
    jPanelID.setBorder(titledBorder4);
    jLabelID.setText("ID");
    jLabelParent.setText("Parent");
    jLabelName.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelName.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelName.setText("Name");
    jPanel1.setLayout(gridLayout2);
    // Two columns put the parent and id panels side by side inside the ID tab.
    gridLayout2.setColumns(2);
    jLabelSize.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelSize.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabelSize.setText("Size");
    jPanelSize.setBorder(titledBorder5);
    jPanelSize.setLayout(borderLayout4);
    // Single selection means getSelectedIndex identifies the one question that valueChanged
    // forwards.
    jListQuestion.setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
    jScrollPaneQuestion.setPreferredSize(new Dimension(150, 80));
    jPanel2.setLayout(borderLayout2);
    jPanel2.setPreferredSize(new Dimension(150, 80));
    jTabbedPane1.setPreferredSize(new Dimension(107, 70));
    jPanel1.add(jPanelParent, null);
    jPanelParent.add(jLabelParent, null);
    jPanel1.add(jPanelID, null);
    jPanelID.add(jLabelID, null);
    jPanel2.add(jScrollPaneQuestion, BorderLayout.CENTER);
    jScrollPaneQuestion.getViewport().add(jListQuestion, BorderLayout.CENTER);
    jPanelName.add(jLabelName, BorderLayout.NORTH);
    jTabbedPane1.add(jPanelSize, "Size");
    jPanelSize.add(jLabelSize, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "ID");
    jListQuestion.addListSelectionListener(this);
    this.add(jPanelName, BorderLayout.NORTH);
    this.add(jPanel2, BorderLayout.CENTER);
    this.add(jTabbedPane1, BorderLayout.SOUTH);
  }

  /**
   * Blanks every label, so nothing from the previous category remains when the new one is null.
   */
  private void limpiarPanel(){
         jLabelID.setText("");
         jLabelName.setText("");
         jLabelParent.setText("");
         jLabelSize.setText("");

  }

  public void setCategoriaActual(QuestionCategoty categoria) {
    this.categoria=categoria;
    updateInfoPanel();
    // For null the labels are cleared, but the list keeps the previous category's questions.
    if (categoria!=null) {
      modelQuestions.setData(categoria.questions);
      // updateUI re-creates the list's UI delegate, which makes the list repaint with the new
      // data.
      jListQuestion.updateUI();
    }
  }

  public void setGestor(GestorTest ges) {
    gestor=ges;
  }

  private void updateInfoPanel() {
    limpiarPanel();
    if (categoria==null)
       return;
    // Fields are read directly from the category object; getSize must return a String for setText.
    jLabelID.setText(categoria.id);
    jLabelName.setText(categoria.name);
    jLabelParent.setText(categoria.parent);
    jLabelSize.setText(categoria.getSize());
  }

  /**
   * The selected element is read back from the model by index. If it is non-null, it becomes the
   * manager's active question.
   */
  public void valueChanged(ListSelectionEvent e) {
    Object source = e.getSource();
     if (source == jListQuestion) {
       System.out.println("Question selected "
                          + jListQuestion.getSelectedIndex()
                          +" "+jListQuestion.getModel()
                          .getElementAt(jListQuestion.getSelectedIndex()));
       Question quest=(Question)jListQuestion.getModel()
                          .getElementAt(jListQuestion.getSelectedIndex());
       if (quest!=null){

         // gestor comes from setGestor, which PanelGlobal.setGestor calls for this panel.
         gestor.setActiveQuestion(quest);
       }
     }

  }

}
