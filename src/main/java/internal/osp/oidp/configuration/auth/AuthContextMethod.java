/*
 * Holds an auth class type, a supplier name and supplier bytes; toString joins them with slashes,
 * writing the bytes as Arrays.toString does, so supplier "aa" with bytes {3} ends in "/aa/[3]".
 */
package internal.osp.oidp.configuration.auth;

import java.util.Arrays;

public class AuthContextMethod
{
	private final AuthClassType m_type;
	private final String m_supplier;
	private final byte[] m_supplierData;

	public AuthContextMethod(AuthClassType type, String supplier, byte[] supplierData)
	{
		m_type = type;
		m_supplier = supplier;
		m_supplierData = supplierData;
	}

	public String getSupplier()
	{
		return m_supplier;
	}

	public byte[] getSupplierData()
	{
		return m_supplierData;
	}

	@Override
	public String toString()
	{
		return m_type + "/" + m_supplier + "/" + Arrays.toString(m_supplierData);
	}
}
