package xml;

/**
 * Joins the panels of one PanelGlobal: shows the active question and keeps the running score.
 */
class GestorTest
{
    PanelGlobal panelGlobal;
    double nota = 0;
    int respuestas = 0;

    public GestorTest(PanelGlobal panel){
        panelGlobal = panel;
    }

    /**
     * The image path is relative to course_files/, which updateHTML sets as the base.
     */
    public void setActiveQuestion(Question q){
        String html = q.questionText;
        if(q.image.length()>0)
            html += "<BR><IMG SRC=\"" + q.image + "\">";
        panelGlobal.updateHTML(html);
        panelGlobal.panelRespuestas.setQuestion(q);
    }

    public void sumarNota(double nota){
        this.nota += nota;
        respuestas++;
        mostrarNota();
    }

    public void iniciarNota(){
        nota = 0;
        respuestas = 0;
        mostrarNota();
    }

    // la nota con dos decimales como mucho, para que quepa en la cabecera
    private void mostrarNota(){
        panelGlobal.setTestCabecera(Math.round(nota*100)/100.0 + " / " + respuestas);
    }
}
