/*
 * Builds the main test screen: a category tree on the right with category details below it, an
 * HTML view of the chosen category's questions in the centre with an answers panel beneath, and a
 * header label with a score-reset button on top. A single click on a tree node holding a
 * QuestionCategoty sends that category to the details panel and renders its question HTML through
 * updateHTML. updateHTML prefixes a BASE tag built from mainDir and courseDir so relative image
 * paths resolve. The GestorTest passed to setGestor is shared with the three sub-panels and used
 * by the reset button.
 */
package xml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class PanelGlobal extends JPanel implements MouseListener, HyperlinkListener {
  /**
   * Caption of the score-reset button, applied in jbInit.
   */
  String INICIATEST="Reiniciar puntuación";
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  private JLabel jLabelCabecera = new JLabel();
  JPanel panelCategorias = new JPanel();
  Border border2;
  // Los componentes
  String mainDir="";
  /**
   * Subfolder appended to mainDir when updateHTML builds the BASE URL; an empty string makes
   * images resolve directly under mainDir.
   */
  String courseDir="course_files";
  TitledBorder titledBorder1;
  BorderLayout borderLayout2 = new BorderLayout();
  PanelQuestionCategoty panelQuestionCategoty = new PanelQuestionCategoty();
  PanelQuestionBase panelQuestionBase =new PanelQuestionBase();
  PanelRespuestas panelRespuestas = new PanelRespuestas();
  /**
   * Stays null until setGestor is called; the reset button checks for null, so clicking it earlier
   * has no effect.
   */
  GestorTest gestor=null;
  Frame1 parent;
  JPanel jPanel2;
  JPanel jPanel3;
  JScrollPane jScrollPane1;
  JPanel jPanel1;
  BorderLayout borderLayout5;
  JPanel jPanel4;
  BorderLayout borderLayout6;
  JScrollPane jScrollPaneTree;
  /**
   * Root of the initial tree, replaced when setCategorias installs a new model. Both final fields
   * are set in the constructor before jbInit runs, because jbInit places jTree1 in its scroll
   * pane.
   */
  final DefaultMutableTreeNode top;
  final JTree jTree1;
  TreeObject treeCateg;
  GridLayout gridLayout1;
  GridLayout gridLayout2;
  JPanel jPanel5;
  BorderLayout borderLayout4;
  JButton jButton1;
  /**
   * INICIOTABLA and FINTABLA wrap each category's HTML in a single full-width bordered table cell.
   */
  String INICIOTABLA="<TABLE style=\"width: 100%; text-align: left;\"" +
      "border=\"1\" cellpadding=\"2\"" +
      "cellspacing=\"2\"><TBODY><TR><TD>";
  String FINTABLA="</TD></TR></TBODY></TABLE>";
  /**
   * When true, updateHTML prefixes the base with the file scheme, so mainDir is read as a local
   * path.
   */
  boolean isStandalone=true;
  /* Componentes propios */
  JEditorPane panelHTML=new JEditorPane();



  public PanelGlobal() {
    top =  new DefaultMutableTreeNode("Categorias");
    jTree1 = new JTree(top);
    // Initialization failures are only printed, so the panel can be left partly assembled.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public String getCourseDir() {
    return courseDir;
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only activations are handled; the entered and exited events fired on hover are ignored.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      JEditorPane pane = (JEditorPane) e.getSource();
      // Links that target a frame are handed to the HTMLDocument so that only that frame reloads.
      if (e instanceof HTMLFrameHyperlinkEvent) {
        HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
        HTMLDocument doc = (HTMLDocument)pane.getDocument();
        doc.processHTMLFrameHyperlinkEvent(evt);
      } else {
        try {
          // Any failure while loading the URL is swallowed, and the current page stays shown.
          pane.setPage(e.getURL());
        } catch (Throwable t) {
        }
      }
    }
  }

  /**
   * Resets the score through the shared manager; the adapter registered in jbInit routes the
   * button's clicks here.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    if (gestor!=null)
    gestor.iniciarNota();
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
    border2 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.white,new Color(115, 114, 105),new Color(165, 163, 151)),"Categorias");
    jLabelCabecera.setVerifyInputWhenFocusTarget(true);
    jLabelCabecera.setHorizontalAlignment(SwingConstants.CENTER);
    jLabelCabecera.setText("Test");
    this.setLayout(borderLayout1);
    panelCategorias.setLayout(borderLayout2);
    panelCategorias.setBorder(titledBorder1);
    panelCategorias.setMinimumSize(new Dimension(150, 200));
    panelCategorias.setPreferredSize(new Dimension(150, 370));
    jPanel2 = new JPanel();
    gridLayout2 = new GridLayout();
    jPanel3 = new JPanel();
    gridLayout1 = new GridLayout();
    jScrollPane1 = new JScrollPane();
    jPanel1 = new JPanel();
    borderLayout5 = new BorderLayout();
    jPanel4 = new JPanel();
    borderLayout6 = new BorderLayout();
    jScrollPaneTree = new JScrollPane();
    jPanel2.setLayout(gridLayout2);
    jPanel3.setLayout(gridLayout1);
    jPanel3.setMinimumSize(new Dimension(150, 200));
    jPanel3.setPreferredSize(new Dimension(150, 200));
    panelQuestionBase.setMinimumSize(new Dimension(150, 100));
    panelQuestionBase.setPreferredSize(new Dimension(150, 190));
    jPanel1.setLayout(borderLayout5);
    jPanel4.setPreferredSize(new Dimension(100, 180));
    jPanel4.setLayout(borderLayout6);
    jPanel2.setPreferredSize(new Dimension(200, 570));
    this.setPreferredSize(new Dimension(400, 585));
    jScrollPaneTree.setPreferredSize(new Dimension(150, 180));
    jPanel5 = new JPanel();
    borderLayout4 = new BorderLayout();
    jButton1 = new JButton();
    jPanel5.setLayout(borderLayout4);
    jButton1.setText(INICIATEST);
    jButton1.addActionListener(new PanelGlobal_jButton1_actionAdapter(this));
    // Right column: tree above the category details. Centre: the HTML questions with the answers
    // panel below. Top: the header label and the reset button.
    panelCategorias.add(jScrollPaneTree, BorderLayout.NORTH);
    panelCategorias.add(panelQuestionCategoty, BorderLayout.CENTER);
    jPanel3.add(panelQuestionBase, null);
    this.add(jPanel2, BorderLayout.EAST);
    jPanel2.add(panelCategorias, null);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(panelRespuestas, BorderLayout.CENTER);
    this.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jLabelCabecera, BorderLayout.CENTER);
    jPanel5.add(jButton1, BorderLayout.EAST);

    // JEditorPane only fires hyperlink events when it is not editable, so this line is needed for
    // hyperlinkUpdate to be called.
    panelHTML.setEditable(false);
    panelHTML.addHyperlinkListener(this);
    jScrollPane1.getViewport().add(panelHTML, null);
    jScrollPaneTree.getViewport().add(jTree1, null);
    String htmlContenido =
        "<HTML><HEAD></HEAD><BODY><H1>HTML Visor</H1)(VGG)</BODY></HTML>";
    panelHTML.setContentType("text/html; charset=EUC-JP");
    panelHTML.setText(htmlContenido);

    // Categories are chosen on mouse clicks rather than through a tree selection listener, so
    // keyboard navigation in the tree does not change the shown category.
    jTree1.addMouseListener(this);

  }

  public void mouseClicked(MouseEvent e) {
    // getRowForLocation returns -1 when the point is not on a row, so clicks on empty tree space
    // are ignored. Triple and longer clicks match neither branch.
    int selRow = jTree1.getRowForLocation(e.getX(), e.getY());
    TreePath selPath = jTree1.getPathForLocation(e.getX(), e.getY());
    if (selRow != -1) {
      if (e.getClickCount() == 1) {
        mySingleClick(selRow, selPath);
      }
      else if (e.getClickCount() == 2) {
        myDoubleClick(selRow, selPath);
      }
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }
  /**
   * Double clicks have no action.
   */
  private void myDoubleClick(int selRow, TreePath selPath) {
  }
  private void mySingleClick(int selRow, TreePath selPath) {
    // Reads the tree's current selection rather than selPath. Only nodes whose user object is a
    // QuestionCategoty change the shown category; the plain String root, for example, is ignored.
    Object seltree=jTree1.getLastSelectedPathComponent();
    if (seltree!=null)
      if (seltree instanceof DefaultMutableTreeNode) {
        DefaultMutableTreeNode dm=(DefaultMutableTreeNode)seltree;
        Object userob=dm.getUserObject();
        if (userob instanceof QuestionCategoty) {
          setCategoriaActual((QuestionCategoty)userob);
        }
      }
  }

  /**
   * Updates the details panel first. For null the details are cleared, but the HTML view keeps its
   * previous content.
   */
  void setCategoriaActual(QuestionCategoty cat) {
    panelQuestionCategoty.setCategoriaActual(cat);
    if (cat!=null) {
     updateHTML(cat.getQuestionsHTML());
    }
  }

  /**
   * Replacing the model drops the initial "Categorias" root.
   */
  public void setCategorias(TreeModel model) {
    jTree1.setModel(model);
  }

  public void setCourseDir(String courseDir) {
    this.courseDir = courseDir;
  }

  /**
   * One manager instance is shared by this panel and its three sub-panels, so all of them act on
   * the same test state.
   */
  public void setGestor(GestorTest ges) {
    gestor=ges;
    panelQuestionCategoty.setGestor(gestor);
    panelQuestionBase.setGestor(gestor);
    panelRespuestas.setGestor(gestor);
  }

  public void setMainDir(String string) {

    mainDir = string;
    System.out.println("MAINDIR: "+mainDir);
  }

  public void setParent(Frame1 frame1) {
  parent=frame1;
  }

  public void setTestCabecera(String txt) {
    // The score follows a fixed prefix; for example, txt "7" shows "Test. Calificación:  7".
    jLabelCabecera.setText("Test. Calificación:  " + txt);

  }

  // La etiqueta BASE permite resolver las rutas relativas de las imágenes
  public void updateHTML(String htmlContenido) {
    String base="<BASE HREF=";
    base+='"';
    if (isStandalone)
      base+="file:"+File.separator+File.separator+File.separator;
    base+=mainDir;
    // An empty courseDir adds nothing, so the base then points at mainDir itself.
    if (courseDir.length()>0)
      base+= courseDir+File.separator;
    base+="\">";
    System.out.println("Base de imagenes "+base);
    // setText replaces the whole document, so each call discards the previous category's page.
    panelHTML.
        setText("<HTML><HEAD>" + base + "</HEAD><BODY>"
                + INICIOTABLA
                + htmlContenido + FINTABLA
                + "</BODY></HTML>");
  }

  /**
   * Builds the same page as updateHTML, but uses a fixed base folder instead of mainDir and
   * courseDir and ignores isStandalone.
   */
  public void updateHTMLold(String htmlContenido) {
    String base="<BASE HREF=";
    base+='"';
    base+="file:"+File.separator+File.separator+File.separator;
    base+="C:"+File.separator;
    base+="Documents and Settings"+File.separator;
    base+="usuario"+File.separator;
    base+="Escritorio"+File.separator;
    base+="moodle backup"+File.separator;
    base+="copia_de_seguridad-expr_graf-27042007-2003"+File.separator;
    base+="course_files"+File.separator;
    base+="\">";
    panelHTML.
        setText("<HTML><HEAD>" + base + "</HEAD><BODY>" +
                INICIOTABLA         +                htmlContenido+FINTABLA + "</BODY></HTML>");
  }
}
