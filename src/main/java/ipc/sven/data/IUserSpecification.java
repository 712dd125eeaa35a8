package ipc.sven.data;

/**
 * Marker type for user filters. Its only member is toCondition.
 */
public interface IUserSpecification extends IJooqSpecification {
    /* All shared features of a user specification can be placed here */
}
