/*
 * Shows the answer controls for one Question at a time and grades what the user enters, passing
 * each grade to a GestorTest through sumarNota. setQuestion stores the question and rebuilds the
 * view. generaPanelQuestion empties the shared panel pan and dispatches on the type string to a
 * generaPanel method, which fills pan and sets per-type state: answer and input arrays, single,
 * usecase and the cuestion fields. updatePaneles then swaps the result into jPanel1. The buttons
 * bverdadero, bfalso and bsend are created once, reused for every question and all report to
 * actionPerformed, which reads that per-type state back to grade, so setQuestion must run before
 * any button is pressed.
 */
package xml;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PanelRespuestas
        extends JPanel implements ActionListener{
    /**
     * Answer-type descriptors of the current question, each read from answersType.firstElement()
     * by the matching generaPanel method; none is reset, so each keeps the value from the last
     * question of its own type.
     */
    Q_TrueFalse cuestionTrueFalse = null;
    Q_Multichoice cuestionMultichoice = null;
    Q_ShortAnswer cuestionShortAnswer = null;

    public PanelRespuestas(){
        super();
        // Field initializers, including the buttons and panels declared further down, run before
        // this body, so jbInit finds them already built; if it throws, the trace is printed and
        // the panel stays partly set up.
        try{
            jbInit();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Labels are taken from the static strings when the panel is constructed, so changing those
     * statics later does not relabel these buttons.
     */
    JButton bverdadero = new JButton(verdadero);
    JButton bfalso = new JButton(falso);
    JButton bsend = new JButton(enviar);
    JTextField jTFInput = new JTextField();
    /**
     * Set through setGestor; the true/false branches of actionPerformed call it without a check,
     * so it must be set before those buttons are used.
     */
    GestorTest gestor = null;
    Question question = null;

    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if(source.equals(bverdadero)){
            // trueAnswer holds an answer id. The Answer counts only when its fraction is exactly
            // the string "1", so a fraction written as "1.0" scores 0, and the grade sent is
            // either 1 or 0.
            Answer ans = question.getAnswer(cuestionTrueFalse.trueAnswer);
            jlfeedbackTexto.setText(ans.feedback);
            jlfeedbackResultado.setText(
                    ans.fraction.equalsIgnoreCase("1")?correcto:incorrecto);
            jlfeedbackResultado.setForeground(ans.fraction.equalsIgnoreCase("1")?Color.BLUE:Color.RED);
            gestor.sumarNota(ans.fraction.equalsIgnoreCase("1")?1:0);
        }
        else if(source.equals(bfalso)){
            // Same grading as the true button, against the Answer whose id is in falseAnswer.
            Answer ans = question.getAnswer(cuestionTrueFalse.falseAnswer);
            jlfeedbackTexto.setText(ans.feedback);
            jlfeedbackResultado.setText(
                    ans.fraction.equalsIgnoreCase("1") ? correcto : incorrecto);
            jlfeedbackResultado.setForeground(ans.fraction.equalsIgnoreCase("1")?Color.BLUE:Color.RED);
            gestor.sumarNota(ans.fraction.equalsIgnoreCase("1")?1:0);
        }
        else if(source.equals(bsend)){
            // For TRUEFALSE the send button records nothing, because the two answer buttons have
            // already graded.
            if(question.getTypeString().equalsIgnoreCase(Question.TRUEFALSE)) {
                // nada
            }
            else if(question.getTypeString().equalsIgnoreCase(Question.SHORTANSWER)){
                analizaSHORTANSWER();
            }
            else if(question.getTypeString().equalsIgnoreCase(Question.NUMERICAL)){
                analizaNUMERICAL();
            }
            else if(question.getTypeString().equalsIgnoreCase(Question.MATCH)){
                analizaMATCH();
            }
            else if(question.getTypeString().equalsIgnoreCase(Question.MULTICHOICE)){
                analizaMULTICHOICE();
            }
        }
    }

    /**
     * Row i is right when its selected item equals stringsAnswerText[i], ignoring case, and the
     * grade is the share of right rows: with 3 rows and 2 right the label reads "Aciertos:  2 / 3"
     * and 0.666… is sent. If two rows share the same answer text, choosing that text counts for
     * both.
     */
    private void analizaMATCH(){
        int n = choices.length;
        int acertadas=0;
        for(int i=0;i<n;i++) {
            if(stringsAnswerText[i].equalsIgnoreCase(choices[i].getSelectedItem())){
                acertadas++;
            }
        }
        jlfeedbackTexto.setText("Aciertos:  " + acertadas + " / " + n);
        jlfeedbackResultado.setText(acertadas==n?correcto:incorrecto);
        if(gestor!=null) gestor.sumarNota((double)acertadas/n);
        else System.out.println("GESTOR NULL !!!");
    }

    /**
     * In single mode the first checked box decides: fraction "1" gives 1 and correcto, anything
     * else gives 0 and incorrecto; with nothing checked the labels stay as they were and 0 is
     * sent. In multiple mode the fractions of all checked boxes are summed and that sum is the
     * grade, so two checked boxes of "0.5" give 1.0.
     */
    private void analizaMULTICHOICE(){
        Answer ans;
        JCheckBox jcb;
        double nota = 0;
        if(single){
            // one answer correct
            for(int i=0;i<cbsMULTICHOICE.length;i++){
                ans = answersObjectsMULTICHOICE[i];
                jcb = cbsMULTICHOICE[i];
                if(jcb.isSelected()){
                    // OK hasta aqui
                    if(ans.fraction.equalsIgnoreCase("1")) {
                        jlfeedbackResultado.setText(correcto);
                        jlfeedbackResultado.setForeground(Color.BLUE);
                        nota += 1;
                    }
                    else{
                        jlfeedbackResultado.setText(incorrecto);
                        jlfeedbackResultado.setForeground(Color.red);
                    }
                    // The boxes share buttonGroupMULTICHOICE in single mode, so at most one is
                    // checked and the first match is the selection.
                    break;
                }
            }
        }
        else{
            // sum of answers must be 1
            nota = 0;
            // A fraction that does not parse ends the loop in the catch; the labels stay unchanged
            // and the sum reached so far is still sent below.
            try{
                for(int i=0;i<cbsMULTICHOICE.length;i++){
                    ans = answersObjectsMULTICHOICE[i];
                    jcb = cbsMULTICHOICE[i];
                    if(jcb.isSelected()) {
                        nota += Double.parseDouble(ans.fraction);
                    }
                }
                // The margin below 1 lets fractions such as three of 0.333, summing to 0.999,
                // count as correct.
                if(nota>0.99){
                    jlfeedbackResultado.setText(correcto);
                    jlfeedbackResultado.setForeground(Color.BLUE);
                }
                else{
                    jlfeedbackResultado.setText(incorrecto);
                    jlfeedbackResultado.setForeground(Color.red);
                }
            }
            catch(Exception ex){

            }
        }
        // suma de notas paso a gestor global
        if(gestor!=null) {
            gestor.sumarNota(nota);
        }
    }

    /**
     * The first answersType entry gives the id of the correct Answer and the tolerance, and that
     * Answer's text is the target value. The response passes inside the closed range target ±
     * tolerance: with target 10 and tolerance 0.5, 10.5 gets 1 and 10.6 gets 0.
     */
    private void  analizaNUMERICAL(){
        String resp = jTFInput.getText();
        String answerId = ((Q_Numerical)
                question.answersType.firstElement()).answer;
        Answer ans = question.getAnswer(answerId);
        String valid = ans.answerText;
        String feedback = ans.feedback;
        String tolerancia =
                ((Q_Numerical) question.answersType.
                firstElement()).tolerance;
        // A parse failure of the response, the target or the tolerance goes to the catch, which
        // shows an error message and sends no grade.
        try{
            double dr = Double.parseDouble(resp);
            double dv = Double.parseDouble(valid);
            double to = Double.parseDouble(tolerancia);
            if(dv-to<=dr && dv+to>=dr){
                jlfeedbackResultado.setText(correcto);
                jlfeedbackResultado.setForeground(Color.BLUE);
                if(gestor!=null) gestor.sumarNota(1);
            }
            else{
                jlfeedbackResultado.setText(incorrecto);
                jlfeedbackResultado.setForeground(Color.red);
                if(gestor!=null) gestor.sumarNota(0);
            }
            jlfeedbackTexto.setText(feedback);
        }
        catch(Exception ex){
            jlfeedbackTexto.setText("Error entrada de datos. " +
                    "Formato incorrecto user resp ->" + resp + "<-");
        }
    }

    /**
     * Field i is checked against answer i, ignoring case unless usecase is set, and the fractions
     * of matching fields are added. The same 0.99 threshold as multichoice decides the label. A
     * fraction that fails to parse stops here, with no grade sent.
     */
    private void  analizaSHORTANSWER(){
        Answer ans;
        JTextField jTF;
        String resp;
        double nota = 0;
        try{
            for(int i=0;i<jtfSHORTANSWER.length;i++){
                ans = answersObjectsSHORTANSWER[i];
                jTF = jtfSHORTANSWER[i];
                resp = jTF.getText();
                // usecase is set in generaPanelSHORTANSWER; each field is compared only with the
                // answer at the same index, so right answers typed into other fields do not count.
                if(usecase ? ans.answerText.equals(resp) : ans.answerText.equalsIgnoreCase(resp))
                    nota += Double.parseDouble(ans.fraction);
            }
            if(nota>0.99){
                jlfeedbackResultado.setText(correcto);
                jlfeedbackResultado.setForeground(Color.BLUE);
            }
            else {
                jlfeedbackResultado.setText(incorrecto);
                jlfeedbackResultado.setForeground(Color.red);
            }
            // suma de notas paso a gestor global
            if(gestor!=null) gestor.sumarNota(nota);
        }
        catch(Exception ex){

        }
    }
    /**
     * The one container that every generaPanel method fills and returns; iniciaPanelQuestion
     * empties it before each rebuild.
     */
    JPanel pan = new JPanel();
    BorderLayout panLayout = new BorderLayout();
    JLabel jlfeedbackTexto = new JLabel();
    JLabel jlfeedbackResultado = new JLabel();
    Answer[] answersObjectsMULTICHOICE;
    JPanel panCheckMultichoice = new JPanel();
    JCheckBox[] cbsMULTICHOICE;
    /**
     * single and usecase are set from the question data each time a MULTICHOICE or SHORTANSWER
     * panel is built, so these defaults hold only until then.
     */
    boolean single = true;
    ButtonGroup buttonGroupMULTICHOICE;
    JScrollPane jscrollMultichoice = new JScrollPane(), jscrollShortAnswer = new JScrollPane();
    JPanel panButTrueFalse = new JPanel(),panCheckShortAnswer = new JPanel();

    JTextField[] jtfSHORTANSWER;
    Answer[] answersObjectsSHORTANSWER;
    boolean usecase = false;

    /**
     * Parallel arrays for MATCH: index i holds a row's premise text, its correct answer text and
     * its Choice.
     */
    String[] stringsAnswerText, stringsQuestionText;
    JScrollPane  jscrollMATCH;
    Choice[] choices;
    JPanel panChoices = new JPanel();

    private JPanel generaPanelMATCH(Question quest){
        // create choice with vector choice.add()
        panChoices.removeAll();
        // n is read from the question field, which setQuestion has already set to the same object
        // as quest.
        int n = question.answersType.size();
        GridLayout panChoicesLayout = new GridLayout(n,1);
        panChoices.setLayout(panChoicesLayout);
        choices = new Choice[n];
        stringsAnswerText = new String[n];
        stringsQuestionText = new String[n];
        JPanel panChoicesLocal;
        for(int sn=0;sn<n;sn++){
            choices[sn] = new Choice();
            stringsAnswerText[sn] = ((Q_Match) quest.answersType.elementAt(sn)).answerText;
            stringsQuestionText[sn] = ((Q_Match) quest.answersType.elementAt(sn)).questionText;
        }
        // Every Choice gets all answer texts in the same source order, so a row's correct item
        // sits at the row's own index; a Choice shows its first item until changed, so row 0
        // starts out matching.
        for(int cn=0;cn<n;cn++) {
            for(int k=0;k<n;k++) {
                choices[cn].add(stringsAnswerText[k]);
            }
        }
        // panChoices es scrollable
        for(int i=0;i<n;i++) {
            panChoicesLocal = new JPanel();
            panChoicesLocal.setLayout(new GridLayout(1,2));
            panChoicesLocal.add(new JLabel(stringsQuestionText[i]));
            panChoicesLocal.add(choices[i]);
            panChoices.add(panChoicesLocal);
        }
        JPanel pan2 = new JPanel();
        pan2.setLayout(new BorderLayout());
        // bsend is shared by every question type; since a component has one parent, adding it here
        // takes it out of the container it sat in before.
        pan2.add(bsend,BorderLayout.NORTH);
        jscrollMATCH = new JScrollPane();
        pan2.add(jscrollMATCH,BorderLayout.CENTER);
        jscrollMATCH.setSize(new Dimension(10,80));
        jscrollMATCH.getViewport().add(panChoices,null);
        pan.add(pan2,BorderLayout.NORTH);
        return pan;
    }

    private JPanel generaPanelMULTICHOICE(Question quest){
        cuestionMultichoice = (Q_Multichoice)quest.answersType.firstElement();
        // "0" selects several summed answers; any other value selects one answer.
        if(cuestionMultichoice.single.equalsIgnoreCase("0"))
            single = false;
        else
            single = true;

        // create checks with ANSWERS types
        int length = quest.answers.size();
        // here you extract answerids in answers string
        String answers = cuestionMultichoice.answers;
        // The tokenizer starts with whitespace delimiters, but nextToken(",") switches it to
        // commas, so "3,4,5" yields the ids 3, 4 and 5; spaces next to commas stay inside the ids.
        StringTokenizer strtok = new StringTokenizer(answers);
        Vector answerIdVector = new Vector();
        while(strtok.hasMoreTokens()){
            answerIdVector.addElement(strtok.nextToken(","));
        }
        answersObjectsMULTICHOICE = new Answer[answerIdVector.size()];
        GridLayout gridMultichoice;
        panCheckMultichoice.removeAll();
        // The grid row count follows all parsed answers of the question, while one checkbox is
        // made per listed id.
        gridMultichoice = new GridLayout(length,1);
        panCheckMultichoice.setLayout(gridMultichoice);
        cbsMULTICHOICE = new JCheckBox[answersObjectsMULTICHOICE.length];
        buttonGroupMULTICHOICE = new ButtonGroup();
        for(int i=0;i<answersObjectsMULTICHOICE.length;i++){
            answersObjectsMULTICHOICE[i] = question.getAnswer((String)
                    answerIdVector.elementAt(i));
            JCheckBox cb = new JCheckBox();
            cb.setText(answersObjectsMULTICHOICE[i].answerText);
            cbsMULTICHOICE[i] = cb;
            // Only in single mode are the boxes grouped, which makes them exclusive.
            if(single) buttonGroupMULTICHOICE.add(cbsMULTICHOICE[i]);
            panCheckMultichoice.add(cbsMULTICHOICE[i]);
        }
        JPanel pan2 = new JPanel();
        pan2.setLayout(new BorderLayout());
        pan2.add(bsend,BorderLayout.NORTH);
        pan2.add(jscrollMultichoice,BorderLayout.CENTER);
        pan.add(pan2,BorderLayout.NORTH);

        // This scroll pane is a field reused for every MULTICHOICE question; adding
        // panCheckMultichoice to its viewport again replaces the view.
        jscrollMultichoice.setPreferredSize(new Dimension(10,80));
        jscrollMultichoice.getViewport().add(panCheckMultichoice,null);
        return pan;
    }

    private JPanel generaPanelNUMERICAL(Question quest){
        // Cleared so the response to an earlier question is not graded again.
        jTFInput.setText("");
        JPanel panIO = new JPanel();
        panIO.setLayout(new GridLayout());
        panIO.add(jTFInput);
        panIO.add(bsend);
        pan.add(panIO,BorderLayout.NORTH);
        pan.add(jlfeedbackResultado,BorderLayout.WEST);
        pan.add(jlfeedbackTexto,BorderLayout.SOUTH);
        return pan;
    }

    /**
     * pan is emptied first, then the type method fills it, and the feedback labels are added last
     * so they show for every type. For an unknown type a new empty panel is returned instead, so
     * pan is not displayed.
     */
    private JPanel generaPanelQuestion(Question quest){
        JPanel panret;
        iniciaPanelQuestion();
        if(quest.getTypeString().equalsIgnoreCase(Question.TRUEFALSE)) {
            panret = generaPanelTRUEFALSE(quest);
        }
        else if(quest.getTypeString().equalsIgnoreCase(Question.SHORTANSWER)){
            panret = generaPanelSHORTANSWER(quest);
        }
        else if(quest.getTypeString().equalsIgnoreCase(Question.NUMERICAL)){
            panret = generaPanelNUMERICAL(quest);
        }
        else if(quest.getTypeString().equalsIgnoreCase(Question.MATCH)){
            panret = generaPanelMATCH(quest);
        }
        else if(quest.getTypeString().equalsIgnoreCase(Question.MULTICHOICE)){
            panret = generaPanelMULTICHOICE(quest);
        }
        else{
            System.out.println("generaPanelQuestion NO IDENTIFICADO " + quest.getTypeString());
            panret = new JPanel();
        }

        pan.add(jlfeedbackResultado,BorderLayout.WEST);
        pan.add(jlfeedbackTexto,BorderLayout.SOUTH);
        return panret;
    }

    private JPanel generaPanelSHORTANSWER(Question quest){
        cuestionShortAnswer = (Q_ShortAnswer)
                quest.answersType.firstElement();
        // "0" makes the comparison ignore case; any other value makes it exact.
        if(cuestionShortAnswer.usecase.equalsIgnoreCase("0"))
            usecase = false;
        else
            usecase = true;

        // create checks with ANSWERS types
        int length = quest.answers.size();
        // here you extract answerids in answers string
        String answers = cuestionShortAnswer.answers;
        StringTokenizer strtok = new StringTokenizer(answers);
        Vector answerIdVector = new Vector();
        while(strtok.hasMoreTokens()){
            answerIdVector.addElement(strtok.nextToken(","));
        }
        answersObjectsSHORTANSWER = new Answer[answerIdVector.size()];
        GridLayout gridShortanswer;
        panCheckShortAnswer.removeAll();
        gridShortanswer = new GridLayout(length,1);
        panCheckShortAnswer.setLayout(gridShortanswer);
        jtfSHORTANSWER = new JTextField[answersObjectsSHORTANSWER.length];
        for(int i=0;i<answersObjectsSHORTANSWER.length;i++){
            answersObjectsSHORTANSWER[i] = question.getAnswer((String)
                    answerIdVector.elementAt(i));
            JTextField tf = new JTextField();
            jtfSHORTANSWER[i] = tf;
            panCheckShortAnswer.add(jtfSHORTANSWER[i]);
        }
        // bsend first goes into the field grid, but the next add moves it to the top of pan2,
        // where it stays.
        panCheckShortAnswer.add(bsend);
        JPanel pan2 = new JPanel();
        pan2.setLayout(new BorderLayout());
        pan2.add(bsend,BorderLayout.NORTH);
        pan2.add(jscrollShortAnswer,BorderLayout.CENTER);
        pan.add(pan2,BorderLayout.NORTH);
        jscrollShortAnswer.setPreferredSize(new Dimension(10,80));
        jscrollShortAnswer.getViewport().add(panCheckShortAnswer,null);
        return pan;
    }

    private JPanel generaPanelTRUEFALSE(Question quest){
        // panButTrueFalse is never emptied, but adding the same two buttons again moves them
        // rather than duplicating them.
        panButTrueFalse.setLayout(new GridLayout());
        panButTrueFalse.add(bverdadero);
        panButTrueFalse.add(bfalso);
        pan.add(panButTrueFalse, BorderLayout.NORTH);
        // This descriptor supplies the answer ids that the two buttons grade against.
        cuestionTrueFalse = (Q_TrueFalse)quest.answersType.firstElement();
        return pan;
    }

    private void iniciaPanelQuestion(){
        pan.removeAll();
        pan.setLayout(panLayout);
        jlfeedbackTexto.setText("");
        jlfeedbackResultado.setText("");
    }
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel1 = new JPanel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel panFeedback = new JPanel();
    public static String verdadero = "Verdadero",falso = "Falso";
    public static String enviar = "OK", correcto = "Correcto !", incorrecto = "Incorrecto !";
    final String title="Respuestas";
    TitledBorder titledBorder1;
    Border border1;

    private void jbInit() throws Exception {
        border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(165, 163, 151));
        titledBorder1 = new TitledBorder(border1,title);
        this.setBorder(titledBorder1);
        this.setPreferredSize(new Dimension(12, 120));
        this.setLayout(gridLayout1);
        jPanel1.setLayout(gridLayout2);
        this.add(jPanel1, null);
        // The listeners are attached once here; because the buttons are reused for every question,
        // each click reaches actionPerformed once.
        bverdadero.addActionListener(this);
        bfalso.addActionListener(this);
        bsend.addActionListener(this);
    }

    public void setGestor(GestorTest ges){
        gestor = ges;
    }

    public void setQuestion(Question cuestion){
        question = cuestion;
        updatePaneles();
    }

    private void updatePaneles(){
        // A null question leaves the last built view on screen.
        if(question==null) return;
        JPanel pan1;
        pan1 = generaPanelQuestion(question);
        jPanel1.removeAll();
        jPanel1.add(pan1);
        // validate and repaint are needed because the children change after the panel may already
        // be shown.
        jPanel1.validate();
        jPanel1.repaint();
    }
}
