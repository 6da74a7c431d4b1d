package cat.gencat.ctti.canigo.plugin.generator.interfaces;

/**
 * Interfície comuna dels generadors de codi a partir d'una plantilla.
 */
public interface GeneratorInterface {

    /**
     *  Mètode generate.
     * @param args array d'objectes que cada generador llegeix en el seu ordre
     * @return una string amb el contingut de l'arxiu a persistir
     */
    String generate(Object... args);
}
