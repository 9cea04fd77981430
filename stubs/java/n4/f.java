// Stands in for Firebase components' ComponentFactory under its obfuscated name (b = create). It is
// also a real com.google.firebase.components.ComponentFactory: the real container is handed to b
// wrapped as an n4.u_2.
package n4;

import com.google.firebase.components.ComponentContainer;

public interface f extends com.google.firebase.components.ComponentFactory<Object> {

    Object b(d_2 container);

    @Override
    default Object create(ComponentContainer container) {
        return b(new u_2(container));
    }
}
