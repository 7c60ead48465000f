/*
 * Maps node classes to ObjectFactory instances; a composite factory runs several factories for one
 * node type, and the builder holds its own mutable map.
 */
package text.render;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import markdown.node.Node;

public class VisitorRegistry implements VisitorMap {

  public final Map<Class<? extends Node>, ObjectFactory> visitors;

  public VisitorRegistry(Map<Class<? extends Node>, ObjectFactory> visitors) {
    this.visitors = visitors;
  }

  public static class CompositeFactory implements ObjectFactory {

    public final List<ObjectFactory> factories = new ArrayList<>(3);

    public CompositeFactory(ObjectFactory target, ObjectFactory replace) {
      factories.add(target);
      factories.add(replace);
    }

    @Override
    public Object create(RenderConfig config, androidx.lifecycle.s_2 props) {
      // Calls each factory in insertion order with the same config and props and returns the
      // results as an Object array, so the target's result is at index 0 and the replacement's at
      // index 1.
      final int length = factories.size();
      final Object[] objects = new Object[length];
      for (int i = 0; i < length; i++) {
        objects[i] = factories.get(i).create(config, props);
      }
      return objects;
    }
  }

  public static class Builder implements VisitorMap.Builder {

    public final Map<Class<? extends Node>, ObjectFactory> visitors = new HashMap<>(3);
  }
}
