/*
 * Before each test, this class opens the sample moodle.xml through Frame1, and it disposes the
 * window after each test. Every test therefore starts from a freshly decoded tree and a zero
 * score. The helpers reach a category through the tree model, make a question active by its index
 * in the question list, and read the score text from the header label. The tests then assert the
 * decoded data, the HTML shown, the feedback labels and the running score after each simulated
 * action.
 */
package xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * Opens the sample backup through Frame1 and uses the window as a person would.
 */
public class Frame1Test {
  Frame1 frame;
  PanelGlobal pg;
  PanelRespuestas pr;

  /**
   * A JFrame cannot be created in a headless environment, so these tests need a display; the
   * relative path assumes the project root as working directory.
   */
  @Before
  public void abrir() {
    frame = new Frame1();
    frame.setVisible(true);
    frame.abrir(new File("src/test/resources/backup/moodle.xml"));
    pg = frame.panelGlobal;
    pr = pg.panelRespuestas;
  }

  @After
  public void cerrar() {
    frame.dispose();
  }

  // Raiz, o su hija
  private QuestionCategoty categoria(boolean hija) {
    // Child 0 of the tree root is the Raiz category, and its first child is Hija, as the first
    // test checks.
    DefaultMutableTreeNode nodo = (DefaultMutableTreeNode) pg.jTree1.getModel().getChild(
        pg.jTree1.getModel().getRoot(), 0);
    if (hija)
      nodo = (DefaultMutableTreeNode) nodo.getChildAt(0);
    return (QuestionCategoty) nodo.getUserObject();
  }

  private void elegir(boolean hija, int pregunta) {
    // The category is set directly, without the tree; selecting the list index is what makes that
    // question active for the checks that follow.
    pg.setCategoriaActual(categoria(hija));
    pg.panelQuestionCategoty.jListQuestion.setSelectedIndex(pregunta);
  }

  private String cabecera() {
    // The header is component 0 of jPanel5, with text such as "Test. Calificación:  1.0 / 2", that
    // is the rounded score, then the count of answers.
    return ((JLabel) pg.jPanel5.getComponent(0)).getText();
  }

  private void assertResultado(String resultado, String nota) {
    assertEquals(resultado, pr.jlfeedbackResultado.getText());
    assertEquals("Test. Calificación:  " + nota, cabecera());
  }

  @Test
  public void abrirLlenaElArbolConLaHijaBajoSuPadre() throws Exception {
    TreeModel model = pg.jTree1.getModel();
    // Only one top-level category: Hija sits under Raiz, not beside it.
    assertEquals(1, model.getChildCount(model.getRoot()));
    Object raiz = model.getChild(model.getRoot(), 0);
    assertEquals("Raiz", raiz.toString());
    assertEquals("Hija", model.getChild(raiz, 0).toString());
    // decodificar de nuevo con el mismo decodificador reemplaza las categorias
    DefaultMutableTreeNode top = new DefaultMutableTreeNode("Categorias");
    TestDecoder decoder = new TestDecoder(top);
    Element xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File("src/test/resources/backup/moodle.xml")).getDocumentElement();
    decoder.decode(xml);
    decoder.decode(xml);
    assertEquals(1, top.getChildCount());
  }

  @Test
  public void decodificaCategoriasPreguntasYDatosDeCadaTipo() {
    QuestionCategoty raiz = categoria(false), hija = categoria(true);
    assertEquals("1", raiz.id);
    assertEquals("Categoria padre", raiz.info);
    assertEquals(3, hija.questions.size());
    Question sol = (Question) raiz.questions.elementAt(0);
    assertEquals("Sol", sol.name);
    assertEquals("imagen.png", sol.image);
    assertEquals("truefalse", sol.getTypeString());
    Q_TrueFalse tf = (Q_TrueFalse) sol.answersType.firstElement();
    assertEquals("102", tf.falseAnswer);
    Answer verdadero = sol.getAnswer(tf.trueAnswer);
    assertEquals("Verdadero", verdadero.answerText);
    assertEquals("1", verdadero.fraction);
    assertEquals("Bien, es una estrella", verdadero.feedback);
    // An unknown answer id gives null from getAnswer.
    assertNull(sol.getAnswer("999"));
    Q_Multichoice mc = (Q_Multichoice) ((Question) raiz.questions.elementAt(1)).answersType.firstElement();
    assertEquals("111,112", mc.answers);
    assertEquals("1", mc.single);
    Q_ShortAnswer sa = (Q_ShortAnswer) ((Question) hija.questions.elementAt(0)).answersType.firstElement();
    assertEquals("201,202", sa.answers);
    assertEquals("0", sa.usecase);
    Q_Numerical nu = (Q_Numerical) ((Question) hija.questions.elementAt(1)).answersType.firstElement();
    assertEquals("211", nu.answer);
    assertEquals("0.5", nu.tolerance);
    Question parejas = (Question) hija.questions.elementAt(2);
    // This matching question keeps three Q_Match pairs in answersType, read here by index.
    assertEquals(3, parejas.answersType.size());
    assertEquals("Gato", ((Q_Match) parejas.answersType.elementAt(1)).questionText);
    assertEquals("Maulla", ((Q_Match) parejas.answersType.elementAt(1)).answerText);
  }

  @Test
  public void clicEnUnaCategoriaMuestraSusPreguntas() {
    // Row 1 is Raiz, because row 0 is the Categorias root; the press, release and click sequence
    // acts as a real left click just inside the row.
    Rectangle fila = pg.jTree1.getRowBounds(1);
    int[] tipos = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
    for (int tipo : tipos)
      pg.jTree1.dispatchEvent(new MouseEvent(pg.jTree1, tipo, 0, InputEvent.BUTTON1_DOWN_MASK,
          fila.x + 2, fila.y + 2, 1, false, MouseEvent.BUTTON1));
    PanelQuestionCategoty panel = pg.panelQuestionCategoty;
    assertEquals("Raiz", panel.jLabelName.getText());
    assertEquals("0", panel.jLabelParent.getText());
    // Raiz holds four questions, and both the N label and the list model count them.
    assertEquals("N = 4", panel.jLabelSize.getText());
    assertTrue(panel.jLabelSize.isShowing());
    assertEquals(4, panel.jListQuestion.getModel().getSize());
    assertTrue(pg.panelHTML.getText().contains("Portada"));
  }

  @Test
  public void elegirUnaPreguntaMuestraTextoImagenYRespuestas() throws Exception {
    elegir(false, 0);
    String html = pg.panelHTML.getText();
    assertTrue(html.contains("El Sol es una estrella"));
    assertFalse(html.contains(Question.referenciaImagenes));
    assertTrue(html.contains("imagen.png"));
    // la imagen se resuelve en course_files/
    new URL(((HTMLDocument) pg.panelHTML.getDocument()).getBase(), "imagen.png").openStream().close();
    assertTrue(SwingUtilities.isDescendingFrom(pr.bverdadero, pr));
    // sin seleccion la lista da el indice -1
    pg.panelQuestionCategoty.jListQuestion.clearSelection();
  }

  @Test
  public void unEnlaceDelTextoAbreSuPagina() throws Exception {
    elegir(false, 0);
    URL enlace = new URL(((HTMLDocument) pg.panelHTML.getDocument()).getBase(), "pagina.html");
    // The link event is fired by hand; the page may load asynchronously, so the loop polls up to
    // 50 times at 100 ms, about five seconds, before asserting.
    pg.panelHTML.fireHyperlinkUpdate(
        new HyperlinkEvent(pg.panelHTML, HyperlinkEvent.EventType.ACTIVATED, enlace));
    for (int i = 0; i < 50 && !pg.panelHTML.getText().contains("Pagina enlazada"); i++)
      Thread.sleep(100);
    assertTrue(pg.panelHTML.getText().contains("Pagina enlazada"));
  }

  @Test
  public void verdaderoFalsoSumaLaNotaYReiniciarLaPoneACero() {
    elegir(false, 0);
    // True scores its fraction 1 and counts one answer, giving 1.0 / 1; false then adds nothing
    // but still counts, giving 1.0 / 2; jButton1 resets both.
    pr.bverdadero.doClick();
    assertEquals("Bien, es una estrella", pr.jlfeedbackTexto.getText());
    assertResultado("Correcto !", "1.0 / 1");
    pr.bfalso.doClick();
    assertResultado("Incorrecto !", "1.0 / 2");
    pg.jButton1.doClick();
    assertEquals("Test. Calificación:  0.0 / 0", cabecera());
  }

  @Test
  public void multichoiceDeUnaYDeVariasRespuestas() {
    elegir(false, 1);
    // Question 1 is single choice; question 2 takes several, and ticking its first two choices
    // brings the score to 2.0 / 2.
    pr.cbsMULTICHOICE[0].setSelected(true);
    pr.bsend.doClick();
    assertResultado("Correcto !", "1.0 / 1");
    elegir(false, 2);
    pr.cbsMULTICHOICE[0].setSelected(true);
    pr.cbsMULTICHOICE[1].setSelected(true);
    pr.bsend.doClick();
    assertResultado("Correcto !", "2.0 / 2");
    // Swapping the second choice for the third moves the total from 2.0 to 1.5, so this attempt
    // scores -0.5 and still counts: 1.5 / 3.
    pr.cbsMULTICHOICE[1].setSelected(false);
    pr.cbsMULTICHOICE[2].setSelected(true);
    pr.bsend.doClick();
    assertResultado("Incorrecto !", "1.5 / 3");
  }

  @Test
  public void respuestaCortaCompruebaCadaCampoSinMayusculas() {
    elegir(true, 0);
    // Each field is checked on its own and case is ignored: MADRID right and Roma wrong gives 0.5;
    // then paris makes both right and adds 1, for 1.5 / 2.
    pr.jtfSHORTANSWER[0].setText("MADRID");
    pr.jtfSHORTANSWER[1].setText("Roma");
    pr.bsend.doClick();
    assertResultado("Incorrecto !", "0.5 / 1");
    pr.jtfSHORTANSWER[1].setText("paris");
    pr.bsend.doClick();
    assertResultado("Correcto !", "1.5 / 2");
  }

  @Test
  public void numericaDentroYFueraDeLaToleranciaYTextoErroneo() {
    elegir(true, 1);
    // 10.5 lies within the tolerance and 11 outside it; non-numeric text shows an input error and
    // leaves both score and count at 1.0 / 2.
    pr.jTFInput.setText("10.5");
    pr.bsend.doClick();
    assertResultado("Correcto !", "1.0 / 1");
    pr.jTFInput.setText("11");
    pr.bsend.doClick();
    assertResultado("Incorrecto !", "1.0 / 2");
    pr.jTFInput.setText("diez");
    pr.bsend.doClick();
    assertTrue(pr.jlfeedbackTexto.getText().startsWith("Error entrada de datos"));
    assertEquals("Test. Calificación:  1.0 / 2", cabecera());
  }

  @Test
  public void parejasCuentaLosAciertos() {
    elegir(true, 2);
    // Choosing Maulla for the second pair leaves 2 of 3 pairs right, and 2/3 appears as 0.67
    // because GestorTest shows Math.round(66.67)/100.0.
    pr.choices[1].select("Maulla");
    pr.bsend.doClick();
    assertEquals("Aciertos:  2 / 3", pr.jlfeedbackTexto.getText());
    assertResultado("Incorrecto !", "0.67 / 1");
  }
}
