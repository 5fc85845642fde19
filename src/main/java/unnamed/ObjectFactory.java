package unnamed;

/**
 * Every invoke builds a new HttpClient from a fresh default builder; no instance is shared.
 */
public final class ObjectFactory implements Function0 {

    @Override
    public final Object invoke() {
        HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
        return new HttpClient(builder);
    }
}
