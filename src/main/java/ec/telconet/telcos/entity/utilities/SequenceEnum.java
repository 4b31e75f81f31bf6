package ec.telconet.telcos.entity.utilities;

/**
 * Estandarización de los secuenciales para obtener el siguiente ID.
 */
public interface SequenceEnum<E extends Enum<E>>
{
    
}
