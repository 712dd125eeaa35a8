package ipc.sven.data;

/**
 * Marker type for orchid filters. Its only member is toCondition.
 */
public interface IOrchidSpecification extends IJooqSpecification {
    /* All shared features of an orchid specification can be placed here */
}
